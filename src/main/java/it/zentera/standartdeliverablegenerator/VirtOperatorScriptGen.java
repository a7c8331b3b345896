/*
 * Reads a virtual operator's codes and description from standard input and writes two SQL scripts
 * with insert statements into a chosen folder. main asks for each field in a fixed order, then
 * fills dbcDML_<id>.sql with registry, evasion-capacity and SLA inserts for the MNP tables. It
 * closes that file before writing dbcgoDML_<id>.sql with registry and list-of-values inserts for
 * the DBCGO schema. getInputMessage only builds the prompt text for each field.
 */
package it.zentera.standartdeliverablegenerator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Scanner;

public class VirtOperatorScriptGen {

	public static void main(String[] args) throws IOException {
		// The two paragraph numbers are used only in prompts, to point the user at the document
		// table that lists each field.
		final String PARAGRAFO_1 = "5.3.3";
		final String PARAGRAFO_2 = "10.1";
		// The prefix ends at "VALUES (", so each SLA statement below appends the operator id, SLA
		// code and amount and closes the parenthesis itself.
		final String INSERT_SLA = "INSERT INTO MNP_IMPORTI_SLA_OPERATORE ("
								+ "ID_OPERATORE,"
								+ " SLA,"
								+ " IMPORTO) VALUES (";

		Scanner sc = new Scanner(System.in);
		System.out.print("Digitare il path di destinazione degli script: ");
		// The folder is joined to file names with "/", so entering /tmp/out gives
		// /tmp/out/dbcDML_ABC.sql.
		String folder = sc.nextLine().trim();		
		
		System.out.println();
		System.out.println();

		System.out.print(getInputMessage("Codice descrittivo",PARAGRAFO_1) );		
		// Upper-cased and trimmed, so " abc " becomes "ABC". This value names both files and fills
		// ID_OPERATORE in every statement.
		String idOperatore = sc.nextLine().toUpperCase().trim();
		
		System.out.print(getInputMessage("Descrizione",PARAGRAFO_1));		
		String descrizione = sc.nextLine().trim();
		// Inside SQL literals the description's apostrophes are doubled.
		String descrizioneSql = descrizione.replace("'", "''");
		
		String idAmministrativo = "";
		// A blank or whitespace-only answer becomes empty after trim and repeats the prompt.
		while (idAmministrativo.isEmpty()) {
			System.out.print(getInputMessage("Codice amministrativo",PARAGRAFO_1));		
			idAmministrativo = sc.nextLine().toUpperCase().trim();
		}

		System.out.print(getInputMessage("Codice operatore di rete",PARAGRAFO_1));
		String idOLO = sc.nextLine().toUpperCase().trim();

		System.out.print(getInputMessage("Codice gestore",PARAGRAFO_2));
		String idGestore = sc.nextLine().toUpperCase().trim();
		

		String filename = folder + "/dbcDML_" + idOperatore + ".sql";
		
		File fout = new File(filename);
		// FileOutputStream creates or overwrites the file. If it cannot be opened, the exception
		// leaves main before anything is written.
		FileOutputStream fos = new FileOutputStream(fout);
		
		// With no charset given, OutputStreamWriter uses the platform default encoding.
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
		
		bw.write("-- INSERIMENTO " + descrizione +" IN ANAGRAFICA SCHEMA MNP COME VIRTUALE");
		bw.newLine();
		bw.write("INSERT INTO MNP_ANAGRAFICA_OPERATORI (ID_OPERATORE, TIPO_OPERATORE, GESTORE_AOM, ID_AMMINISTRATIVO, INIZIALE_ID_AMM, DESCRIZIONE, ATTIVO) VALUES ");
		bw.newLine();
		// INIZIALE_ID_AMM takes the first character of the administrative code, which is asked
		// again until it is not empty.
		bw.write("\t\t('" + idOperatore + "', 'VIRT', '" + idOLO + "', '" + idAmministrativo + "', '" +  idAmministrativo.substring(0,1) +"', '" + descrizioneSql+"', 'N');");
		bw.newLine();
		bw.newLine();
		bw.newLine();
		bw.write("-- L'Operatore deve confermare la Capacita' di Evasione di " +descrizione);
		bw.newLine();				
		bw.write("INSERT INTO MNP_EVASIONE_REC (CAPACITA_MINIMA," 
				+" CAPACITA_TOTALE," 
				+" CAPACITA_EVASA_B," 
				+" CAPACITA_EVASA_C," 
				+" COD_OLO, ");
		bw.newLine();
		bw.write("CAPACITA_EVASA, CAPACITA_TOTALE_NUOVA, PERC_BU, DATA_UTILIZZO, DATA_UPDATE," 
				+" ID_OPERATORE) VALUES ");
		bw.newLine();
		// The manager code goes into COD_OLO unquoted. PERC_BU is fixed at 50, the other
		// capacities at 0, and both dates are NULL.
		bw.write("(0, 0, 0, 0, "+ idGestore +", 0, 0, 50, NULL, NULL, '"+idOperatore+"');");
		bw.newLine();
		bw.newLine();
		bw.newLine();
		
		bw.write("-- INSERIMENTO SLA VALORI PER " +descrizione);
		bw.newLine();				
		// Seven fixed SLA rows follow, with amounts 10, 10, 10, 10, 30, 3 and 1.
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLAX', 10);");
		bw.newLine();		
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLAY', 10);");
		bw.newLine();		
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLAZ', 10);");
		bw.newLine();		
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLA0', 10);");
		bw.newLine();
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLA1', 30);");
		bw.newLine();
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLA2', 3);");
		bw.newLine();		
		bw.write(INSERT_SLA + "'" + idOperatore + "', 'SLA3', 1);");
		bw.newLine();		
		
		// Closing flushes the buffered text to disk. Without it, the writer would be replaced
		// below and its content lost.
		bw.close();
		
		
		// The second script reuses the same variables, with a "dbcgoDML_" prefix.
		filename = folder + "/dbcgoDML_" + idOperatore + ".sql";
		
		fout = new File(filename);
		fos = new FileOutputStream(fout);
		
		bw = new BufferedWriter(new OutputStreamWriter(fos));

		bw.write("-- INSERIMENTO " + descrizione +" SU DBCGO_ANAGRAFICA_OPERATORI");
		bw.newLine();
		bw.write("INSERT INTO DBCGO.DBCGO_ANAGRAFICA_OPERATORI (ID_OPERATORE, TIPO_OPERATORE, GESTORE_AOM, INIZIALE_ID_AMM, DESCRIZIONE) VALUES ");
		bw.newLine();
		// This registry row leaves out ID_AMMINISTRATIVO and ATTIVO and keeps only the code's
		// first character.
		bw.write("\t\t('" + idOperatore + "', 'VIRT', '" + idOLO + "', '" +  idAmministrativo.substring(0,1) +"', '" + descrizioneSql+"');");
		bw.newLine();
		
		bw.newLine();
		bw.newLine();
		
		bw.write("-- INSERIMENTO "+ descrizione+" SU DBCGO_LOV");
		bw.newLine();
		// Four LOV rows share name and description and differ only in LOV_NAME. Each takes its id
		// from SEQ_LOV.nextval when run.
		bw.write("INSERT INTO DBCGO.DBCGO_LOV (LOV_ID, LOV_NAME, NAME, DESCR, ORDER_BY) VALUES"
				+ " (SEQ_LOV.nextval, 'AOM_DONOR', '" + idOperatore + "', '"+descrizioneSql + "', null);");
		bw.newLine();
		
		bw.write("INSERT INTO DBCGO.DBCGO_LOV (LOV_ID, LOV_NAME, NAME, DESCR, ORDER_BY) VALUES"
				+ " (SEQ_LOV.nextval, 'AOM_RECIPIENT', '" + idOperatore + "', '"+descrizioneSql + "', null);");
		bw.newLine();
		
		bw.write("INSERT INTO DBCGO.DBCGO_LOV (LOV_ID, LOV_NAME, NAME, DESCR, ORDER_BY) VALUES"
				+ " (SEQ_LOV.nextval, 'AOM_DONOR_SLA', '" + idOperatore + "', '"+descrizioneSql + "', null);");
		bw.newLine();
		
		bw.write("INSERT INTO DBCGO.DBCGO_LOV (LOV_ID, LOV_NAME, NAME, DESCR, ORDER_BY) VALUES"
				+ " (SEQ_LOV.nextval, 'AOM_RECIPIENT_SLA', '" + idOperatore + "', '"+descrizioneSql + "', null);");
		bw.newLine();
		
		
		bw.close();

		// Reached only after both files are written and closed.
		System.out.print("\n\n\nGenerazione script eseguita con successo!!!");
	}


	/**
	 * For ("Descrizione", "5.3.3") it returns a prompt asking for field "Descrizione" from
	 * paragraph 5.3.3 of the document.
	 */
	private static String getInputMessage(String descCampo, String paragrafo){
		return "Digitare il campo \"" +  descCampo + "\" indicato nella tabella del paragrafo " + paragrafo + " del documento: ";

	}
}
