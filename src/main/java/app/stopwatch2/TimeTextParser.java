package app.stopwatch2;

import android.widget.TextView;

import collectionutils.m_2;

import m6.g_2;

public abstract class TimeTextParser {

	// Reads the view's text as a number; blank or non-numeric text yields the fallback.
	static final long parseTime(TextView view, long fallback) {
		CharSequence text = view.getText();
		m_2.e(text, "text");
		if (!g_2.k(text)) {
			// The result replaces the fallback only when parsing yields a number.
			Long parsed = g_2.f(view.getText().toString());
			if (parsed != null) {
				fallback = parsed;
			}
		}
		return fallback;
	}
}
