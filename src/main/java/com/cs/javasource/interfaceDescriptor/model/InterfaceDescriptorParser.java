package com.cs.javasource.interfaceDescriptor.model;

import com.cs.javasource.antlr.java8.parser.Java8Lexer;
import com.cs.javasource.antlr.java8.parser.Java8Parser;

import java.io.IOException;
import java.nio.file.Path;

import org.antlr.v4.runtime.CharStreams;
import org.antlr.v4.runtime.CommonTokenStream;
import org.antlr.v4.runtime.tree.ParseTreeWalker;

/**
 * utility for parsing input java interface
 */
public class InterfaceDescriptorParser {
	private final InterfaceDescriptorModel model;
	/**
	 * default constructor
	 * @param path input java interface
	 * @param showTree draw parse tree in console if it is enabled
	 * @throws IOException cannot find input file
	 */
	public InterfaceDescriptorParser(Path path, boolean showTree) throws IOException {
		this.model = new InterfaceDescriptorModel();
		// Reads the whole file at once; a missing or unreadable file raises IOException here,
		// before any parsing starts.
		var inputStream = CharStreams.fromPath(path);
		var lexer = new Java8Lexer(inputStream);
		var tokens = new CommonTokenStream(lexer);
		var parser = new Java8Parser(tokens);
		var walker = new ParseTreeWalker();
		// The tree is built in full before the walk, so the model is complete once the constructor
		// returns, and the getters need no further parsing.
		var javaTree = parser.compilationUnit();
		if(showTree) System.err.println(javaTree.toStringTree(parser));
		// The listener fills this object's model as the tree is walked; a file with syntax errors
		// still produces a partial tree from ANTLR recovery.
		walker.walk(new InterfaceDescriptorListenerImpl(model), javaTree);
	}
	/**
	 * check if the input is valid as interface declaration
	 * @return false if there is no interface declaration in the input file
	 */
	public boolean isValidInterface() {
		return model.isValid();
	}
	/**
	 * return JSON output of model
	 * @return JSON string
	 */
	public String getDescription() {
		return model.toJSON();
	}
}
