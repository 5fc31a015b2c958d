/*
 * Holds one line's highlighted range: a line index plus inclusive start and end character
 * positions, where a negative start means the range begins at the line's first character.
 */
package com.valrevik.reading;

/**
 * 类，用于保存某一行上每个字的编号信息
 */
public final class LineSpan {
	/** 行号 */
	private int line;
	/**最左边的字号*/
	private int start;
	/**最右边的字号*/
	private int end;

	public final int getLine() {
		return line;
	}

	public final void setLine(int line) {
		this.line = line;
	}

	public final int getStart() {
		return start;
	}

	public final void setStart(int start) {
		this.start = start;
	}

	public final int getEnd() {
		return end;
	}

	public final void setEnd(int end) {
		this.end = end;
	}

}
