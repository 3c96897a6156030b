package com.minonia.lifemarket;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Reads what lists and toasts show, for waiting on them. */
final class ListTestSupport {

	private ListTestSupport() {
	}

	/** The list's own rows (without an XListView's header and footer); null before it has an adapter. */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static Callable<Boolean> rowsAre(ListView list, int count) {
		return () -> rows(list) != null && rows(list).getCount() == count;
	}

	static Callable<Boolean> toastIs(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}
}
