package com.cs.javasource.interfaceDescriptor.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Model of description generator. 
 */
public class InterfaceDescriptorModel {
	static class Parameter {
		public String type = "";
		public String name = "";
		public Parameter(String type, String name) {
			this.type = type;
			this.name = name;
		}
	}
	static class Method {
		public String returnType = "";
		public List<Parameter> parameters = new ArrayList<>();
	}
	private String packageName;
	private String interfaceName;
	private final List<String> packageImports;
	private final List<String> extendInterfaces;
	private String currentEnum;
	/**
	 * The enum name is the key, so a second enum with the same name replaces the first one's
	 * constant list.
	 */
	private final Map<String, List<String>> enums;
	private String currentMethod;
	/**
	 * The method name is the key, so overloads collapse: the last declaration with a given name
	 * replaces the earlier one, parameters included.
	 */
	private final Map<String, Method> methods;
	/**
	 * default constructor
	 */
	public InterfaceDescriptorModel() {
		this.packageName = "";
		this.interfaceName = "";
		this.packageImports = new ArrayList<>();
		this.extendInterfaces = new ArrayList<>();
		this.currentEnum = "";
		this.enums = new HashMap<>();
		this.currentMethod = "";
		this.methods = new HashMap<>();
	}
	/**
	 * the declaration of interface is valid or not 
	 * @return true if interface name is assigned 
	 */
	boolean isValid() {
		return !interfaceName.isEmpty();
	}
	/**
	 * set the name of package
	 * @param text name of package
	 */
	void setPackage(String text) {
		this.packageName = text;
	}
	/**
	 * add import package/class names to list
	 * @param text import name
	 */
	void addPackageImport(String text) {
		this.packageImports.add(text);
	}
	/**
	 * set the name of interface
	 * @param text name of interface
	 */
	void setInterfaceName(String text) {
		this.interfaceName = text;
	}
	/**
	 * add super interfaces class name to list
	 * @param text super interface name
	 */
	void addExtends(String text) {
		this.extendInterfaces.add(text);
	}
	/**
	 * create enum name and initialize the constant list
	 * @param text enum name
	 */
	void declareNewEnum(String text) {
		this.currentEnum = text;
		this.enums.put(currentEnum, new ArrayList<>());
	}
	/**
	 * add enum value
	 * @param text enum value
	 */
	void addEnumConstant(String text) {
		// This depends on declareNewEnum having run first; if currentEnum has no entry, the get
		// returns null and this throws.
		this.enums.get(currentEnum).add(text);
	}
	/**
	 * create method name and initialize the parameter list
	 * @param text method name
	 * @param type return type
	 */
	void declareNewMethod(String text, String type) {
		this.currentMethod = text;
		this.methods.put(currentMethod, new Method());
		this.methods.get(currentMethod).returnType = type;
	}
	/**
	 * add parameter to current method
	 * @param type parameter data type
	 * @param name parameter name
	 */
	void addParameter(String type, String name) {
		// This depends on declareNewMethod having run first for currentMethod.
		this.methods.get(currentMethod).parameters.add(new Parameter(type, name));
	}
	/**
	 * utility method to create JSON array from existing list
	 * @param array input list
	 * @return output json array
	 */
	private static JSONArray newJSONArray(List<?> array) {
		JSONArray jArray = new JSONArray();
		jArray.addAll(array);
		return jArray;
	}
	/**
	 * generate JSON output from current model
	 * @return JSON string
	 */
	@SuppressWarnings("unchecked")
	public String toJSON() {
		JSONObject content = new JSONObject();
		content.put("package", packageName);
		content.put("interface", interfaceName);
		content.put("extends", newJSONArray(extendInterfaces));
		content.put("imports", newJSONArray(packageImports));
		JSONObject enumContent = new JSONObject();
		// HashMap iteration order is not fixed, so the order of enums and methods in the output
		// can vary from run to run.
		enums.keySet().forEach(enumType -> enumContent.put(enumType, newJSONArray(enums.get(enumType))));
		content.put("enums", enumContent);
		JSONArray methodContents = new JSONArray();
		methods.keySet().forEach(method -> {
			JSONObject methodContent = new JSONObject();
			methodContent.put("method", method);
			methodContent.put("type", methods.get(method).returnType);
			JSONArray parameterContents = new JSONArray();
			methods.get(method).parameters.forEach(parameter -> {
				JSONObject parameterContent = new JSONObject();
				parameterContent.put("type", parameter.type);
				parameterContent.put("name", parameter.name);
				parameterContents.add(parameterContent);
			});
			methodContent.put("params", parameterContents);
			methodContents.add(methodContent);
		});
		content.put("methods", methodContents);
		// The output is a bare key:value fragment and not a complete object. With package "a.b"
		// and interface "I" it starts "a.b.I":{...}; with no package line it starts with ".I".
		return String.format("\"%s.%s\":%s", packageName, interfaceName, content.toJSONString());
	}
}
