grammar Java8;

compilationUnit: packageDeclaration? importDeclaration* typeDeclaration* EOF;
packageDeclaration: annotation* 'package' packageName ';';
packageName: Identifier ('.' Identifier)*;
typeName: Identifier ('.' Identifier)*;
importDeclaration: singleTypeImportDeclaration | 'import' typeName '.' '*' ';' | 'import' 'static' typeName ('.' '*')? ';';
singleTypeImportDeclaration: 'import' typeName ';';
typeDeclaration: modifier* (classDeclaration | interfaceDeclaration) | ';';
modifier: annotation | 'public' | 'protected' | 'private' | 'static' | 'abstract' | 'final' | 'native' | 'synchronized' | 'transient' | 'volatile' | 'strictfp' | 'default';
variableModifier: annotation | 'final';

classDeclaration: 'class' Identifier typeParameters? ('extends' classType)? ('implements' interfaceTypeList)? classBody | enumDeclaration;
classBody: '{' classBodyDeclaration* '}';
classBodyDeclaration: modifier* memberDeclaration | 'static'? block | ';';
memberDeclaration: methodHeader methodBody | fieldDeclaration | typeParameters? Identifier '(' formalParameterList? ')' throwsClause? block | classDeclaration | interfaceDeclaration;
fieldDeclaration: unannType variableDeclarator (',' variableDeclarator)* ';';
variableDeclarator: variableDeclaratorId ('=' variableInitializer)?;
variableDeclaratorId: Identifier dims?;
variableInitializer: expression | arrayInitializer;
arrayInitializer: '{' (variableInitializer (',' variableInitializer)*)? ','? '}';
methodHeader: (typeParameters annotation*)? result methodDeclarator throwsClause?;
result: unannType | 'void';
methodDeclarator: Identifier '(' formalParameterList? ')' dims?;
formalParameterList: (receiverParameter ',')? (formalParameter ',')* lastFormalParameter | receiverParameter;
formalParameter: variableModifier* unannType variableDeclaratorId;
lastFormalParameter: variableModifier* unannType annotation* '...' variableDeclaratorId | formalParameter;
receiverParameter: annotation* unannType (Identifier '.')? 'this';
throwsClause: 'throws' type (',' type)*;
methodBody: block | ';';
enumDeclaration: 'enum' Identifier ('implements' interfaceTypeList)? enumBody;
enumBody: '{' (enumConstant (',' enumConstant)*)? ','? (';' classBodyDeclaration*)? '}';
enumConstant: annotation* Identifier arguments? classBody?;

interfaceDeclaration: normalInterfaceDeclaration | '@' 'interface' Identifier annotationTypeBody;
normalInterfaceDeclaration: 'interface' Identifier typeParameters? extendsInterfaces? interfaceBody;
extendsInterfaces: 'extends' interfaceTypeList;
interfaceTypeList: classType (',' classType)*;
interfaceBody: '{' interfaceMemberDeclaration* '}';
interfaceMemberDeclaration: modifier* (interfaceMethodDeclaration | fieldDeclaration | classDeclaration | interfaceDeclaration) | ';';
interfaceMethodDeclaration: methodHeader methodBody;
annotationTypeBody: '{' annotationTypeMemberDeclaration* '}';
annotationTypeMemberDeclaration: modifier* (unannType Identifier '(' ')' dims? ('default' elementValue)? ';' | fieldDeclaration | classDeclaration | interfaceDeclaration) | ';';
annotation: '@' typeName ('(' (elementValuePair (',' elementValuePair)* | elementValue)? ')')?;
elementValuePair: Identifier '=' elementValue;
elementValue: expression | annotation | '{' (elementValue (',' elementValue)*)? ','? '}';

primitiveType: 'boolean' | 'byte' | 'short' | 'int' | 'long' | 'char' | 'float' | 'double';
type: annotation* unannType;
unannType: (primitiveType | classOrInterfaceType) dims?;
classOrInterfaceType: Identifier typeArguments? ('.' annotation* Identifier typeArguments?)*;
classType: (classOrInterfaceType '.')? annotation* Identifier typeArguments?;
typeArguments: '<' (typeArgument (',' typeArgument)*)? '>';
typeArgument: type | annotation* '?' (('extends' | 'super') type)?;
typeParameters: '<' typeParameter (',' typeParameter)* '>';
typeParameter: annotation* Identifier ('extends' type ('&' type)*)?;
dims: (annotation* '[' ']')+;

block: '{' blockStatement* '}';
blockStatement: localVariableDeclaration ';' | modifier* classDeclaration | statement;
localVariableDeclaration: variableModifier* unannType variableDeclarator (',' variableDeclarator)*;
statement
	: block
	| ';'
	| Identifier ':' statement
	| expression ';'
	| 'assert' expression (':' expression)? ';'
	| 'if' '(' expression ')' statement ('else' statement)?
	| 'while' '(' expression ')' statement
	| 'do' statement 'while' '(' expression ')' ';'
	| 'for' '(' (localVariableDeclaration | expressionList)? ';' expression? ';' expressionList? ')' statement
	| 'for' '(' variableModifier* unannType variableDeclaratorId ':' expression ')' statement
	| 'switch' '(' expression ')' '{' (switchLabel | blockStatement)* '}'
	| 'synchronized' '(' expression ')' block
	| 'try' ('(' resource (';' resource)* ';'? ')')? block catchClause* ('finally' block)?
	| ('return' | 'throw') expression? ';'
	| ('break' | 'continue') Identifier? ';'
	;
switchLabel: ('case' expression | 'default') ':';
resource: variableModifier* unannType variableDeclaratorId '=' expression;
catchClause: 'catch' '(' variableModifier* unannType ('|' unannType)* Identifier ')' block;
expressionList: expression (',' expression)*;
arguments: '(' expressionList? ')';

expression
	: primary
	| expression '.' typeArguments? (Identifier | 'this' | 'super' | 'new' typeArguments? classOrInterfaceType arguments classBody?)
	| expression '[' expression ']'
	| expression arguments
	| expression '::' typeArguments? (Identifier | 'new')
	| expression ('++' | '--')
	| ('+' | '-' | '++' | '--' | '~' | '!') expression
	| '(' annotation* unannType ('&' type)* ')' expression
	| expression ('*' | '/' | '%') expression
	| expression ('+' | '-') expression
	| expression ('<<' | '>' '>' '>'?) expression
	| expression ('<' | '>' | '<=' | '>=') expression
	| expression 'instanceof' type
	| expression ('==' | '!=') expression
	| expression '&' expression
	| expression '^' expression
	| expression '|' expression
	| expression '&&' expression
	| expression '||' expression
	| <assoc=right> expression '?' expression ':' expression
	| <assoc=right> expression ('=' | '+=' | '-=' | '*=' | '/=' | '%=' | '&=' | '|=' | '^=' | '<<=' | '>>=' | '>>>=') expression
	;
primary
	: IntegerLiteral | FloatingPointLiteral | CharacterLiteral | StringLiteral | 'true' | 'false' | 'null'
	| Identifier | typeArguments? ('this' | 'super')
	| '(' expression ')'
	| (unannType | 'void') '.' 'class'
	| unannType '::' typeArguments? (Identifier | 'new')
	| 'new' typeArguments? annotation* (classOrInterfaceType arguments classBody? | (primitiveType | classOrInterfaceType) (('[' expression ']')+ dims? | dims arrayInitializer))
	| lambdaParameters '->' (expression | block)
	;
lambdaParameters: Identifier | '(' (lambdaParameter (',' lambdaParameter)*)? ')';
lambdaParameter: variableModifier* (unannType annotation* '...'?)? variableDeclaratorId;

IntegerLiteral: ('0' [xX] [0-9a-fA-F_]+ | '0' [bB] [01_]+ | [0-9] [0-9_]*) [lL]?;
FloatingPointLiteral: (Digits '.' Digits? Exponent? | '.' Digits Exponent? | Digits Exponent) [fFdD]? | Digits [fFdD] | '0' [xX] [0-9a-fA-F_]* '.'? [0-9a-fA-F_]* [pP] [+-]? Digits [fFdD]?;
fragment Digits: [0-9] [0-9_]*;
fragment Exponent: [eE] [+-]? Digits;
CharacterLiteral: '\'' (~['\\\r\n] | Escape) '\'';
StringLiteral: '"' (~["\\\r\n] | Escape)* '"';
fragment Escape: '\\' ([btnfr"'\\] | [0-7] [0-7]? [0-7]?) | UnicodeEscape;
fragment UnicodeEscape: '\\' 'u'+ Hex Hex Hex Hex;
fragment Hex: [0-9a-fA-F];
Identifier: Letter (Letter | [\p{Nd}\p{Mn}\p{Mc}])*;
fragment Letter: [\p{L}\p{Nl}\p{Sc}\p{Pc}] | UnicodeEscape;
WS: [ \t\r\n\f\u001A]+ -> skip;
COMMENT: '/*' .*? '*/' -> skip;
LINE_COMMENT: '//' ~[\r\n]* -> skip;
