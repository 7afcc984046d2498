package com.torbedex.lift.view.widget;

import java.util.List;

/** Told how drawing on a CSLockPatternView goes. */
public interface PatternListener {
	void onPatternStarted(List<PatternCell> pattern);

	void onPatternReset();

	void onPatternCleared();

	void onPatternComplete(List<PatternCell> pattern);
}
