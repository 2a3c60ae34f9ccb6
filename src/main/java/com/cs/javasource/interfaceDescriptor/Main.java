package com.cs.javasource.interfaceDescriptor;

import com.cs.javasource.interfaceDescriptor.model.InterfaceDescriptorParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Main {
	/**
	 * check path is a normal Java source file
	 * @param p input path
	 * @return true if it ended with "java" and not a folder otherwise false
	 */
	private static boolean accept(Path p) {
		// The suffix test has no dot, so any non-folder path whose name ends in "java" is passed
		// on to the parser.
		return !Files.isDirectory(p) && p.toString().endsWith("java");
	}
	/**
	 * parse commandline options
	 */
	private static class InterfaceDescriptorArgs {
		private final CommandLine cmd;
		private static final Options opts = new Options().
				addRequiredOption("i", "input", true, "folder of input java interface files").
				addOption("o", "output", true, "output descriptor file (or stdout if empty)");
		/**
		 * Constructor
		 * @param args input arguments
		 * @throws ParseException command line error
		 */
		public InterfaceDescriptorArgs(String[] args) throws ParseException {
			cmd = new DefaultParser().parse(opts, args);
		}
		/**
		 * is a valid command
		 * @return true if all the arguments are passed
		 */
		public boolean isComplete() {
			// The parser already rejects a missing required "input" option with a ParseException,
			// so this check only guards against that rule being relaxed.
			return cmd.hasOption("input");
		}
		/**
		 * print simple help document
		 */
		public void printHelp() {
			new HelpFormatter().printHelp("java -jar JAVADescriptor.jar", opts);
		}
		/**
		 * get input folder file
		 * @return File object of input folder
		 */
		public File getInputFolder() {
			return new File(cmd.getOptionValue("input"));
		}
		/**
		 * get output descriptor file
		 * @return PrintStream object
		 * @throws FileNotFoundException throw if the output file path is not available
		 */
		public PrintStream getOutputFile() throws FileNotFoundException {
			var outputFilePath = cmd.getOptionValue("output");
			if(outputFilePath == null) return System.out;
			return new PrintStream(outputFilePath);
		}
	}
	/**
	 * main function
	 * @param args command line arguments
	 * @throws IOException input path error
	 * @throws ParseException command line error
	 */
	public static void main(String[] args) throws IOException, ParseException {
		var arguments = new InterfaceDescriptorArgs(args);
		if(!arguments.isComplete()) {
			arguments.printHelp();
			System.exit(1);
		}
		var sourceFolder = arguments.getInputFolder();
		// The try closes the walk and the output stream when done, including System.out when no
		// output option is given.
		try(var descFile = arguments.getOutputFile(); var paths = Files.walk(sourceFolder.toPath())) {
			// Each accepted file gets its own parser and model, so nothing carries over between
			// files; an IOException is wrapped so it can leave the lambda and end the walk.
			paths.
				filter(path -> accept(path)).
				forEach(path -> {
					try {
						var parser = new InterfaceDescriptorParser(path, false);
						if(parser.isValidInterface()) {
							// One line per interface in "package.Interface":{...} form; lines are
							// not joined by commas or wrapped in braces, so the whole output is
							// not a single JSON document.
							descFile.println(parser.getDescription());
						}
					} catch(IOException e) {
						throw new UncheckedIOException(e);
					}
				});
		}
		// Exits with status 0 only after the stream is closed, so all output is flushed first.
		System.exit(0);
	}
}
