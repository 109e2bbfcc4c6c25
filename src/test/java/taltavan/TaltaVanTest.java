/*
 * Exercises TaltaVan in two ways: end to end through main, which scans a folder and writes one
 * "path Pass/Fail" report line per .log file, and directly through searchPattern, which checks one
 * file against a regex. Each test writes its inputs into a fresh temporary folder.
 */
package taltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TaltaVanTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(File dir, String name, String text) throws Exception {
		File file = new File(dir, name);
		Files.writeString(file.toPath(), text);
		return file;
	}

	@Test
	public void folderReportHasOneLinePerLogFile() throws Exception {
		File dir = tmp.newFolder("logs");
		File a = write(dir, "a.log", "start\nERROR disk full\n");
		File b = write(dir, "b.log", "all fine\n");
		// This file holds a match but must not appear in the report, because only .log files are
		// listed.
		write(dir, "c.txt", "ERROR\n");
		File report = new File(tmp.getRoot(), "report.txt");
		// The last argument is a regex, so "ERR.R" matches "ERROR" and a.log passes.
		TaltaVan.main(new String[] {dir.getPath(), report.getPath(), "ERR.R"});
		List<String> lines = Files.readAllLines(report.toPath());
		// Sorting means the test does not depend on the order in which the report lists files.
		Collections.sort(lines);
		assertEquals(Arrays.asList(a.getPath() + " Pass", b.getPath() + " Fail"), lines);
		assertTrue(Files.readString(report.toPath()).endsWith(System.lineSeparator()));

		File missing = new File(tmp.getRoot(), "empty.txt");
		// A folder that does not exist still produces an empty report file.
		TaltaVan.main(new String[] {new File(dir, "none").getPath(), missing.getPath(), "ERROR"});
		assertEquals("", Files.readString(missing.toPath()));
	}

	@Test
	public void searchPatternPassesOnAnyMatchingLine() throws Exception {
		File dir = tmp.getRoot();
		assertEquals("Pass", TaltaVan.searchPattern(write(dir, "a.log", "ok\nWARN 12\nok\n"), "WARN \\d+"));
		// This counts open descriptors through /proc, so it only works on Linux; it checks that
		// the failing search leaves no file open.
		int open = new File("/proc/self/fd").list().length;
		// "WARN x" fails because \d+ needs at least one digit.
		assertEquals("Fail", TaltaVan.searchPattern(write(dir, "b.log", "WARN x\n"), "WARN \\d+"));
		assertEquals(open, new File("/proc/self/fd").list().length);
		// A directory named like a log gives "Fail" rather than an exception.
		assertEquals("Fail", TaltaVan.searchPattern(tmp.newFolder("x.log"), "WARN"));
	}
}
