package com.torbedex.lift.view.widget;

/** One dot of the 3x3 lock pattern grid. */
public class PatternCell {
	final int row;
	final int column;

	PatternCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
