/*
 * exercises the command line end to end: each test starts a fresh JVM on Main with the test class
 * path, inside a temporary directory holding one interface, one class and one non-Java file, then
 * checks the exit code, both streams and any output file. The child's working directory is that
 * temporary directory, so relative paths such as out.txt land beside the sources.
 */
package com.cs.javasource.interfaceDescriptor;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * runs Main in a child JVM, as a user runs the jar
 */
class MainTest {
	@TempDir Path dir;

	/**
	 * only sub/Api.java holds an interface in a .java file, so the tests expect a single
	 * description: the class and the text file must yield none, and the subdirectory must be
	 * searched.
	 */
	@BeforeEach void writeSources() throws IOException {
		Files.createDirectories(dir.resolve("sub"));
		Files.writeString(dir.resolve("sub/Api.java"), "package p;\ninterface Api { void run(); }\n");
		Files.writeString(dir.resolve("Impl.java"), "package p;\nclass Impl implements Api { public void run() { } }\n");
		Files.writeString(dir.resolve("notes.txt"), "interface Notes { }\n");
	}

	/** output of a run: exit code, standard output, standard error */
	private record Run(int code, String out, String err) { }

	private Run run(String... args) throws Exception {
		var command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
			"-cp", System.getProperty("java.class.path"), Main.class.getName()));
		command.addAll(List.of(args));
		// both streams are read to their end before waitFor, whose result becomes the exit code.
		var process = new ProcessBuilder(command).directory(dir.toFile()).start();
		var out = new String(process.getInputStream().readAllBytes());
		var err = new String(process.getErrorStream().readAllBytes());
		return new Run(process.waitFor(), out, err);
	}

	@Test void describesEachInterfaceToStandardOutput() throws Exception {
		var run = run("-i", dir.toString());
		assertEquals(0, run.code(), run.err());
		var lines = run.out().lines().toList();
		assertEquals(1, lines.size(), run.out());
		assertTrue(lines.get(0).startsWith("\"p.Api\":{"), lines.get(0));
	}

	@Test void writesIntoTheOutputFile() throws Exception {
		var run = run("-i", dir.toString(), "-o", "out.txt");
		assertEquals(0, run.code(), run.err());
		// with -o the description is expected in the file only, leaving standard output empty.
		assertEquals("", run.out());
		var lines = Files.readAllLines(dir.resolve("out.txt"));
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).startsWith("\"p.Api\":{"), lines.get(0));
	}

	@Test void commandLineErrorsEndWithNonZeroExit() throws Exception {
		var missing = run();
		assertNotEquals(0, missing.code());
		assertTrue(missing.err().contains("Missing required option: i"), missing.err());
		// a path that does not exist must end the run with the exception's name on standard error,
		// not with an empty result.
		var absent = run("-i", dir.resolve("absent").toString());
		assertNotEquals(0, absent.code());
		assertTrue(absent.err().contains("NoSuchFileException"), absent.err());
	}
}
