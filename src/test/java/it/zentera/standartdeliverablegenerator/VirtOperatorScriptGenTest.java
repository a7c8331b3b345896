/*
 * Runs VirtOperatorScriptGen.main with simulated keyboard input and captured console output. It
 * then reads the two SQL files written into a temporary folder and checks that the typed codes
 * come out trimmed, upper-cased and placed in the expected columns.
 */
package it.zentera.standartdeliverablegenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VirtOperatorScriptGenTest {

	@TempDir
	Path folder;

	@Test
	void writesBothScriptsFromTypedCodes() throws Exception {
		// Lines are read in order as output folder, then codes and a name padded with spaces or
		// lowercase, to check normalisation.
		String typed = folder + "\n  ab12 \n Operatore dell'Isola \n xyz9\nolo1 \n gest7 \n";
		// The real streams are saved so the finally block restores them even if main throws.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(typed.getBytes()));
			System.setOut(new PrintStream(printed, true));
			VirtOperatorScriptGen.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		// The success message must be the very last output.
		assertTrue(printed.toString().endsWith("Generazione script eseguita con successo!!!"));

		String dbc = new String(Files.readAllBytes(folder.resolve("dbcDML_AB12.sql")));
		// The apostrophe in the name appears doubled, as SQL string literals require.
		assertTrue(dbc.contains("\t\t('AB12', 'VIRT', 'OLO1', 'XYZ9', 'X', 'Operatore dell''Isola', 'N');"), dbc);
		assertTrue(dbc.contains("\n(0, 0, 0, 0, GEST7, 0, 0, 50, NULL, NULL, 'AB12');"), dbc);
		String[] sla = {"SLAX', 10", "SLAY', 10", "SLAZ', 10", "SLA0', 10", "SLA1', 30", "SLA2', 3", "SLA3', 1"};
		for (String row : sla) {
			assertTrue(dbc.contains("IMPORTO) VALUES ('AB12', '" + row + ");"), row);
		}
		// The -1 limit keeps a trailing empty piece, so pieces minus one counts every occurrence
		// and no extra SLA insert slips in.
		assertEquals(sla.length, dbc.split("INTO MNP_IMPORTI_SLA_OPERATORE", -1).length - 1);

		String dbcgo = new String(Files.readAllBytes(folder.resolve("dbcgoDML_AB12.sql")));
		assertTrue(dbcgo.contains("\t\t('AB12', 'VIRT', 'OLO1', 'X', 'Operatore dell''Isola');"), dbcgo);
		String[] lov = {"AOM_DONOR", "AOM_RECIPIENT", "AOM_DONOR_SLA", "AOM_RECIPIENT_SLA"};
		for (String name : lov) {
			assertTrue(dbcgo.contains("(SEQ_LOV.nextval, '" + name + "', 'AB12', 'Operatore dell''Isola', null);"), name);
		}
		assertEquals(lov.length, dbcgo.split("INTO DBCGO.DBCGO_LOV", -1).length - 1);
	}
}
