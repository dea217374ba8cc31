package app.board;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public abstract class TimeTextParser {

	// Reads the view's text as a number; blank or non-numeric text yields the fallback.
	static final long parseTime(TextView view, long fallback) {
		CharSequence text = view.getText();
		Intrinsics.checkNotNullExpressionValue(text, "text");
		if (!StringsKt.isBlank(text)) {
			// The result replaces the fallback only when parsing yields a number.
			Long parsed = StringsKt.toLongOrNull(view.getText().toString());
			if (parsed != null) {
				fallback = parsed;
			}
		}
		return fallback;
	}
}
