/*
 * checks InterfaceDescriptorParser on one source at a time, written to Source.java in a temporary
 * directory. One test reads a rich interface's JSON fragment field by field, one checks which
 * declarations count as interfaces, and one captures standard error to see the parse tree printed
 * when showTree is set.
 */
package com.cs.javasource.interfaceDescriptor.model;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InterfaceDescriptorParserTest {
	@TempDir Path dir;

	private InterfaceDescriptorParser parse(String source, boolean showTree) throws IOException {
		var file = dir.resolve("Source.java");
		Files.writeString(file, source);
		return new InterfaceDescriptorParser(file, showTree);
	}

	@Test void describesEveryPartOfAnInterface() throws Exception {
		var parser = parse("""
			package p.q;
			import java.util.List;
			import java.util.*;
			import static java.lang.Math.max;
			import java.io.Serializable;
			public interface Api<T> extends java.io.Closeable, Comparable<List<T>> {
				enum Level { LOW, HIGH }
				List<? extends T> find(String key, int... ids);
				default int size(final long[] sizes) {
					for (long s : sizes) { }
					try (java.io.StringReader r = new java.io.StringReader("")) { } catch (IOException | RuntimeException e) { }
					java.util.function.IntBinaryOperator add = (int a, int b) -> a + b;
					Comparable<String> c = new Comparable<String>() { public int compareTo(String other) { return 0; } };
					return 0;
				}
				interface Nested { enum Mode { ON } void hidden(int x); void other(); }
				static void reset() { }
				void put(String a);
				@Deprecated void put(T value, Level level);
			}
			""", false);
		assertTrue(parser.isValidInterface());
		var description = parser.getDescription();
		assertTrue(description.startsWith("\"p.q.Api\":{"), description);
		// the description is a bare "name":{...} member, so it is wrapped in braces to parse as a
		// JSON object.
		var json = (JSONObject) new JSONParser().parse("{" + description + "}");
		var content = (JSONObject) json.get("p.q.Api");
		assertEquals("p.q", content.get("package"));
		assertEquals("Api", content.get("interface"));
		// the wildcard and static imports are expected to be left out, and extends names lose
		// their package and type arguments.
		assertEquals(List.of("java.util.List", "java.io.Serializable"), content.get("imports"));
		assertEquals(List.of("Closeable", "Comparable"), content.get("extends"));
		// only the top-level enum is listed; Mode inside the nested interface is not.
		assertEquals(Map.of("Level", List.of("LOW", "HIGH")), content.get("enums"));
		var methods = new TreeMap<String, String>();
		for(var method : (JSONArray) content.get("methods")) {
			var m = (JSONObject) method;
			var signature = new StringBuilder((String) m.get("type"));
			for(var parameter : (JSONArray) m.get("params")) {
				var p = (JSONObject) parameter;
				signature.append(" ").append(p.get("type")).append(":").append(p.get("name"));
			}
			// the map keeps one entry per name, so the expected two-parameter put must come after
			// put(String a) in the array; hidden, other and compareTo must not appear at all.
			methods.put((String) m.get("method"), signature.toString());
		}
		// type texts carry no spaces, varargs show as arrays and final and annotations are
		// dropped, e.g. int... ids becomes int[]:ids.
		assertEquals(Map.of(
			"find", "List<?extendsT> String:key int[]:ids",
			"size", "int long[]:sizes",
			"reset", "void",
			"put", "void T:value Level:level"), methods);
	}

	@Test void onlyInterfacesAreValid() throws IOException {
		assertFalse(parse("package p;\nclass C implements Runnable { public void run() { } }\n", false).isValidInterface());
		assertFalse(parse("package p;\npublic @interface Marker { String value() default \"\"; }\n", false).isValidInterface());
		var plain = parse("interface Plain { void run(); }\n", false);
		assertTrue(plain.isValidInterface());
		// with no package declaration the key starts straight with the dot.
		assertTrue(plain.getDescription().startsWith("\".Plain\":{"), plain.getDescription());
	}

	@Test void showTreePrintsTheParseTreeToStandardError() throws IOException {
		var err = new ByteArrayOutputStream();
		var standardError = System.err;
		// the swap is undone in finally so a failing parse cannot leave later tests writing into
		// the buffer; only the constructor runs, so the tree must be printed while constructing.
		System.setErr(new PrintStream(err, true));
		try {
			parse("interface Plain { }\n", true);
		} finally {
			System.setErr(standardError);
		}
		assertTrue(err.toString().startsWith("(compilationUnit (typeDeclaration"), err.toString());
	}
}
