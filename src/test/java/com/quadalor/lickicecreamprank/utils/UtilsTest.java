/*
 * Unit tests, run without Robolectric, for CircularArray's wrap-around cursor and for
 * BackgroundsSAXParserHandler's collection of background names.
 */
package com.quadalor.lickicecreamprank.utils;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class UtilsTest {

	/**
	 * 'n' steps forward; any other character steps back.
	 */
	private static String walk(CircularArray array, String steps) {
		StringBuilder names = new StringBuilder();
		for (char step : steps.toCharArray()) {
			names.append(step == 'n' ? array.NextString() : array.PrevString());
		}
		return names.toString();
	}

	private static CircularArray abc() {
		return new CircularArray(new ArrayList<>(List.of("a", "b", "c")));
	}

	@Test
	public void circularArrayWalksBothWaysAndWraps() {
		// From a fresh array, the first forward step gives "a" and the first back step gives "c".
		// The cursor wraps at both ends.
		assertEquals("abcabc", walk(abc(), "nnnnnn"));
		assertEquals("cbacba", walk(abc(), "pppppp"));
		assertEquals("abcba", walk(abc(), "nnnpp"));
		assertEquals("cbab", walk(abc(), "pppn"));
		// A change of direction at either end, and after a wrap.
		assertEquals("ac", walk(abc(), "np"));
		assertEquals("ca", walk(abc(), "pn"));
		assertEquals("abcac", walk(abc(), "nnnnp"));
		assertEquals("cbaca", walk(abc(), "ppppn"));
	}

	@Test(expected = NoSuchElementException.class)
	public void circularArrayOfNothingThrows() {
		// With no elements, the first step throws rather than returning null.
		new CircularArray(new ArrayList<>()).NextString();
	}

	@Test
	public void handlerCollectsBackgroundTextInOrder() throws Exception {
		BackgroundsSAXParserHandler handler = new BackgroundsSAXParserHandler();
		String xml = "<backgrounds><background>b_2</background><other>x</other><background>b_1</background></backgrounds>";
		SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(xml.getBytes()), handler);
		// Only background elements are kept, in document order; the text of <other> is dropped.
		assertEquals(List.of("b_2", "b_1"), handler.getMessageArray());

		// Calling startDocument again clears the two names from the parse, so only background_3
		// remains below.
		handler.startDocument();
		handler.startElement("", "", "background", null);
		// Only the given range is used: offset 1, length 4 of "xback" gives "back". Chunks are
		// joined until endElement, giving "background_3".
		handler.characters("xback".toCharArray(), 1, 4);
		handler.characters("ground_3".toCharArray(), 0, 8);
		handler.endElement("", "", "background");
		assertEquals(List.of("background_3"), handler.getMessageArray());
	}
}
