/*
 * Evaluates infix expressions that mix numbers, booleans and special operator characters. evaluate
 * splits the text with tokenize, reorders the tokens into postfix with toPostfix using precedence,
 * and then evaluateTokens runs the postfix on an ExpressionStack that holds every value as a
 * String. status is reset at the start of each non-empty evaluate and is overwritten with an error
 * string when an operand is not a valid number or boolean, so callers should read it after the
 * call.
 */
package com.quadetec.android.quadetec.data.equationscreener;

import java.util.ArrayList;
import java.util.List;

public class ExpressionEvaluator {

	String status = "EXPRESSCORRECT";

	public ExpressionEvaluator() {

	}

	public Object evaluateTokens(String[] postfix) {

		ExpressionStack stack = null;
		stack = new ExpressionStack(this, postfix.length);

		for (int i = 0; i < postfix.length; i++) {

			// toPostfix drops parentheses and leaves trailing null slots; "(1＋2)" has five tokens
			// and gives the postfix 1, 2, ＋, null, null.
			if (postfix[i] == null)
				break;
			if (isArithmeticOp(postfix[i])) {
		
				// The right operand is popped first, so the postfix 5 3 ─ computes 5 − 3 = 2.
				String second_op = (String) stack.pop();
				String first_op = (String) stack.pop();

				Double first = parseNumber(first_op);
				// An operand that is not a number is read as 0.0 and sets the error status.
				Double second = parseNumber(second_op);

				if (postfix[i].equals("＋")) {
					stack.push(String.valueOf(first.doubleValue()
							+ second.doubleValue()));
				} else if (postfix[i].equals("─")) {
					stack.push(String.valueOf(first.doubleValue()
							- second.doubleValue()));
				} else if (postfix[i].equals("×")) {
					stack.push(String.valueOf(first.doubleValue()
							* second.doubleValue()));
				} else if (postfix[i].equals("÷")) {
					// Dividing by zero gives Infinity or NaN as a double and does not throw.
					stack.push(String.valueOf(first.doubleValue()
							/ second.doubleValue()));
				}
				
				
			} else if (isComparisonOp(postfix[i])) {
				String second_op = (String) stack.pop();
				String first_op = (String) stack.pop();
				 
				Double first = parseNumber(first_op);
				Double second = parseNumber(second_op);

				if (postfix[i].equals(">")) {
					// Double.compare treats NaN as equal to itself and -0.0 as less than 0.0,
					// which differs from the primitive operators.
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) > 0));
				} else if (postfix[i].equals("<")) {
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) < 0));
				} else if (postfix[i].equals("≧")) {
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) >= 0));
				} else if (postfix[i].equals("≦")) {
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) <= 0));
				} else if (postfix[i].equals("=")) {
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) == 0));
				} else if (postfix[i].equals("≠")) {
					stack.push(String.valueOf(Double.compare(first.doubleValue(), second.doubleValue()) != 0));
				}
				
				
			} else if (isLogicalOp(postfix[i])) {
				Boolean second_op = toBoolean(stack.pop());
				Boolean first_op = toBoolean(stack.pop());

				// & is AND, ^ is OR, and ~ is "first and not second", so t~f gives true.
				if (postfix[i].equals("&")) {
					stack.push(String.valueOf(first_op && second_op));
				} else if (postfix[i].equals("^")) {
					stack.push(String.valueOf(first_op || second_op));
				} else if (postfix[i].equals("~")) {
					stack.push(String.valueOf((first_op && (!second_op))));
				}
				
			} else if (isColonOp(postfix[i])) {
				// both branches stay on the stack for the following "?"
				String second_op = (String) stack.pop();
				String first_op = (String) stack.pop();

				stack.push(first_op);
				stack.push(second_op);
							
			} else if (isConditionOp(postfix[i])) {
				// For "c?a:b" the postfix is c a b : ?, so the pops give b, then a, then the
				// condition c; t?1:2 yields "1".
				String first_op = (String) stack.pop();
				String second_op = (String) stack.pop();
				String third_op = (String) stack.pop();

				if (toBoolean(third_op)) {
					stack.push(String.valueOf(second_op));
				}else{
					stack.push(String.valueOf(first_op));
				}
				
			} else if(postfix[i].equals("t")){
				// The single letters t and f are the boolean literals; any other letter goes on
				// the stack unchanged.
				stack.push(String.valueOf(true));
			} else if(postfix[i].equals("f")){
				stack.push(String.valueOf(false));
			} else {
				stack.push(postfix[i]);
			}
		}
		
		// For a well-formed expression only the final value is left; if the expression was
		// malformed this may not be the only item.
		return stack.pop();

	}

	/**
	 * Returns true only for text that Boolean.valueOf accepts as "true"; any text other than
	 * exactly "true" or "false" also sets the error status. A null argument throws
	 * NullPointerException, since only NumberFormatException is caught.
	 */
	public Boolean toBoolean(Object next) {
		boolean result = false;
		try {
			String text = next.toString();
			if (!text.equals(Boolean.TRUE.toString())
					&& !text.equals(Boolean.FALSE.toString())) {
				status = "EXPRESSERROR";
			}
			result = Boolean.valueOf(text);
		} catch (NumberFormatException nfe) {
			status = "EXPRESSERROR";
		}
		return result;
	}

	public String valueKind(Object evaluate) {

		if (evaluate.toString().equals(Boolean.TRUE.toString())
				|| evaluate.toString().equals(Boolean.FALSE.toString())) {
			return "BOOLEAN_VALUE";
		} else {
			return "UNBOOLEAN_VALUE";
		}

	}

	public Object evaluate(String expression) {
			
		Object result = null;
		// An empty expression returns null before status is reset, so status still holds the
		// previous call's value.
		if(expression.length()==0) return result;
		status = "EXPRESSCORRECT";
		List tokens = tokenize(expression.toCharArray());
		String[] postfix = toPostfix(tokens);
		tokens.clear();
		
		result = evaluateTokens(postfix);
		
		return result;
	
	}

	/**
	 * A run of characters from "0123456789E.-" becomes one token and every other character becomes
	 * its own token; the ASCII hyphen counts as a number character, so "12＋-3" gives 12, ＋ and -3,
	 * and subtraction uses the separate "─" character.
	 */
	public List tokenize(char[] data) {
	    
		String substring = "";
		List tokens = new ArrayList();

		for (int i = 0; i < data.length; i++) {

			if (isNumberChar(String.valueOf(data[i]))) {
				substring = "";
				while (isNumberChar(String.valueOf(data[i]))) {
					substring += data[i];
					i++;
					if (i >= data.length)
						break;
				}
				tokens.add(substring);
				// Steps back one so the outer loop's i++ lands on the character that ended the
				// number run.
				i--;
			} else {
				tokens.add(String.valueOf(data[i]));
			}
		}

		return tokens;
	}
	
	/**
	 * Shunting-yard conversion: operands go straight to output and operators wait on the stack by
	 * precedence. The output array is sized to the token count, so slots left by discarded
	 * parentheses stay null.
	 */
	public String[] toPostfix(List tokens) {
		ExpressionStack stack = null;
		stack = new ExpressionStack(this, tokens.size());
		String[] postfix = new String[tokens.size()];
		int index = 0;
	
		for (int i = 0; i < tokens.size(); i++) {

			String current = (String) tokens.get(i);

			if (isArithmeticOp(current) || isConditionOp(current)
					|| isLogicalOp(current) || isComparisonOp(current)|| isColonOp(current)) {
				while (stack.top != -1) {
					// Popping while the incoming precedence is less than or equal to the top makes
					// equal operators left-associative, so "8─3─2" becomes 8 3 ─ 2 ─, which is 3;
					// "(" has precedence 0 and stops the popping.
					if (precedence(current) <= precedence(String
							.valueOf(stack.peek()))) {
						postfix[index] = String.valueOf(stack.pop());
						index++;
					} else {
						break;
					}
				}	
				stack.push(current);
			} else if (current.equals("(")) {
				stack.push(current);
			} else if (current.equals(")")) {
				// Pops operators to the output until the matching "(", which is discarded; if
				// there is no "(" this empties the stack.
				while (true) {
					if (stack.top != -1) {
						String next = (String) stack.pop();
						if (next.equals("("))
							break;
						postfix[index] = next;
						index++;
					} else
						break;
				}
			} else {
				postfix[index] = current;
				index++;
			}
		}

		while (stack.top != -1) {
			postfix[index] = String.valueOf(stack.pop());
			index++;
		}

		return postfix;
	}
	

	private static boolean isNumberChar(String data) {
		return "0123456789E.-".indexOf(data) != -1;
	}

	private static boolean isArithmeticOp(String data) {
		return data.equals("×") || data.equals("÷") || data.equals("＋") || data.equals("─") ;
	}

	private static boolean isComparisonOp(String data) {
		return data.equals(">") || data.equals("<") || data.equals("≧")
				|| data.equals("≦") || data.equals("=")|| data.equals("≠") ;
	}

	private static boolean isLogicalOp(String data) {
		return data.equals("&") || data.equals("^") || data.equals("~") ;
	}
	
	private static boolean isConditionOp(String data) {
		return data.equals("?") ;
	}
	
	private static boolean isColonOp(String data) {
		return data.equals(":") ;
	}
	
	/**
	 * Logical operators bind loosest, so "1<2&3>2" evaluates both comparisons before the &; any
	 * other token, including "(", gets 0.
	 */
	private static int precedence(String op) {

		if (op.equals("×") || op.equals("÷"))
			return 6;
		if (op.equals("＋") || op.equals("─"))
			return 5;
		if(op.equals(">") || op.equals("<") || op.equals("≧")
				|| op.equals("≦") || op.equals("=")|| op.equals("≠")) return 4;	
		if(op.equals(":")) return 3;	
		if(op.equals("?")) return 2;
		if(op.equals("&") || op.equals("^") || op.equals("~"))
			return 1;
		return 0;
	}

	/**
	 * Invalid text returns 0.0 and sets status instead of throwing.
	 */
	public Double parseNumber(String data) {
		Double value = 0.0 ;
		try {
			value = Double.valueOf(data);
		} catch (NumberFormatException nfe) {
			status = "EXPRESS_ERROR";
		}
		return value;
	}
	

}
