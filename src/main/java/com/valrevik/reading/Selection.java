/*
 * Carries one sentence's highlight for a drawn page: its full-text start and end offsets, the
 * first and last lines it touches, and the LineSpan list that PageRenderer builds for those lines.
 */
package com.valrevik.reading;

import java.util.List;

/**
 * 类，用于保存每一个被选择的字的信息
 */
public final class Selection {
	/**要选择的语句的全文中的起始编号*/
	private int startOffset;
	/**要选择的语句的全文中的结束编号*/
	private int endOffset;
	/**要选择的语句开始所在的行号*/
	private int startLine;
	/**要选择的语句结束所在的行号*/
	private int endLine;
	/**
	 * Holds one LineSpan per line from startLine to endLine, in line order.
	 */
	private List spans;

	public final int getStartOffset() {
		return startOffset;
	}

	public final void setStartOffset(int startOffset) {
		this.startOffset = startOffset;
	}

	public final void setSpans(List spans) {
		this.spans = spans;
	}

	public final int getStartLine() {
		return startLine;
	}

	public final void setEndOffset(int endOffset) {
		this.endOffset = endOffset;
	}

	public final int getEndLine() {
		return endLine;
	}

	public final void setStartLine(int startLine) {
		this.startLine = startLine;
	}

	public final List getSpans() {
		return spans;
	}

	public final void setEndLine(int endLine) {
		this.endLine = endLine;
	}

}
