package com.cs.javasource.interfaceDescriptor.model;

import com.cs.javasource.antlr.java8.parser.Java8BaseListener;
import com.cs.javasource.antlr.java8.parser.Java8Parser;

/**
 * processing listener
 */
public class InterfaceDescriptorListenerImpl extends Java8BaseListener {
	/**
	 * parsing state. it is type of state machine
	 */
	private enum State {
		START, INTERFACE_DECL, INTERFACE_EXTENDS, INTERFACE_BODY, ENUM_BODY, METHOD_DECL
	}
	/**
	 * current parsing state. used in state machine
	 */
	private State state;
	/**
	 * number of open interface bodies other than the recorded one. their enums and methods are skipped
	 */
	private int nestedInterfaceBodies;
	/**
	 * State tracker. the output is related to this
	 */
	private final InterfaceDescriptorModel model;
	/**
	 * Constructor
	 */
	public InterfaceDescriptorListenerImpl(InterfaceDescriptorModel model) {
		this.state = State.START;
		this.model = model;
	}
	@Override public void enterPackageDeclaration(Java8Parser.PackageDeclarationContext ctx) {
		if(state == State.START) {
			model.setPackage(ctx.packageName().getText());
		}
	}
	@Override public void enterSingleTypeImportDeclaration(Java8Parser.SingleTypeImportDeclarationContext ctx) {
		if(state == State.START) {
			model.addPackageImport(ctx.typeName().getText());
		}
	}
	@Override public void enterNormalInterfaceDeclaration(Java8Parser.NormalInterfaceDeclarationContext ctx) {
		// Only the first interface declaration is recorded; nested or later interfaces are seen
		// outside START and are ignored.
		if(state == State.START) {
			state = State.INTERFACE_DECL;
			model.setInterfaceName(ctx.Identifier().getText());
		}
	}
	@Override public void enterExtendsInterfaces(Java8Parser.ExtendsInterfacesContext ctx) {
		if(state == State.INTERFACE_DECL) {
			state = State.INTERFACE_EXTENDS;
		}
	}
	@Override public void enterClassType(Java8Parser.ClassTypeContext ctx) {
		// Every class type met while in INTERFACE_EXTENDS is recorded. Type arguments such as
		// List in Base<List<X>> are not class types in the grammar, so only Base is recorded.
		if(state == State.INTERFACE_EXTENDS) {
			model.addExtends(ctx.Identifier().getText());
		}
	}
	@Override public void enterInterfaceBody(Java8Parser.InterfaceBodyContext ctx) {
		// Only the recorded interface's body moves the machine on to INTERFACE_BODY; a nested
		// interface's body is counted so that its enums and methods are not recorded.
		if(state == State.INTERFACE_DECL || state == State.INTERFACE_EXTENDS) state = State.INTERFACE_BODY;
		else nestedInterfaceBodies++;
	}
	@Override public void exitInterfaceBody(Java8Parser.InterfaceBodyContext ctx) {
		if(nestedInterfaceBodies > 0) nestedInterfaceBodies--;
	}
	@Override public void enterEnumDeclaration(Java8Parser.EnumDeclarationContext ctx) {
		if(state == State.INTERFACE_BODY && nestedInterfaceBodies == 0) {
			state = State.ENUM_BODY;
			model.declareNewEnum(ctx.Identifier().getText());
		}
	}
	@Override public void enterEnumConstant(Java8Parser.EnumConstantContext ctx) {
		if(state == State.ENUM_BODY) {
			model.addEnumConstant(ctx.Identifier().getText());
		}
	}
	@Override public void exitEnumDeclaration(Java8Parser.EnumDeclarationContext ctx) {
		// Going back to INTERFACE_BODY with no check also applies to enums that were skipped
		// because the state did not match.
		state = State.INTERFACE_BODY;
	}
	@Override public void enterInterfaceMethodDeclaration(Java8Parser.InterfaceMethodDeclarationContext ctx) {
		if(state == State.INTERFACE_BODY && nestedInterfaceBodies == 0) {
			state = State.METHOD_DECL;
			model.declareNewMethod(
				ctx.methodHeader().methodDeclarator().Identifier().getText(),
				ctx.methodHeader().result().getText()
			);
		}
	}
	@Override public void enterFormalParameter(Java8Parser.FormalParameterContext ctx) {
		if(state == State.METHOD_DECL) {
			model.addParameter(ctx.unannType().getText(), ctx.variableDeclaratorId().getText());
		}
	}
	@Override public void enterLastFormalParameter(Java8Parser.LastFormalParameterContext ctx) {
		// When a formalParameter child is present, enterFormalParameter handles it, so returning
		// here stops the same parameter being added twice.
		if(ctx.formalParameter() != null) return;
		if(state == State.METHOD_DECL) {
			String typeModifier = "";
			// A varargs parameter such as "String... xs" has "..." just before its name, so it is
			// recorded as "String[]".
			if(ctx.getChildCount() >= 2 && ctx.getChild(ctx.getChildCount() - 2).getText().equals("...")) {
				typeModifier = "[]";
			}
			model.addParameter(ctx.unannType().getText() + typeModifier, ctx.variableDeclaratorId().getText());
		}
	}
	@Override public void exitMethodHeader(Java8Parser.MethodHeaderContext ctx) {
		// The parameters end with the header, so a default or static method's body, with its
		// lambdas and anonymous class methods, adds none.
		if(state == State.METHOD_DECL) state = State.INTERFACE_BODY;
	}
	@Override public void exitInterfaceMethodDeclaration(Java8Parser.InterfaceMethodDeclarationContext ctx) {
		// This is reset on every method exit, which returns default methods with nested constructs
		// to body state.
		state = State.INTERFACE_BODY;
	}
}
