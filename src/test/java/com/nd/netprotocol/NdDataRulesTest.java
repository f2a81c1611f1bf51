/*
 * Pins down, as JUnit tests under Robolectric, how the package's reply classes read byte replies
 * built with NdEncoder, and how FormEntity, NdMessageData.Entry and the NdDataConst lookups
 * compare, copy and map codes. Each test builds its input with reply or a chained NdEncoder,
 * constructs the class from those bytes, and checks the fields or getters it sets. The form and
 * message helpers give minimal objects whose equality the tests then vary.
 */
package com.nd.netprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nd.stubs.server.NdEncoder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the callers of the package rest on. */
@RunWith(RobolectricTestRunner.class)
public class NdDataRulesTest
{
	/**
	 * Puts all fields in one master record after the three-byte header from toBytes; an Integer is
	 * written as a typed int, anything else as a UTF-8 string, so reply(10002) and reply("10002")
	 * differ in their bytes.
	 */
	private static byte[] reply(Object... fields)
	{
		return new NdEncoder().record(fields).toBytes();
	}

	@Test
	public void errorStateCarriesTheMessage()
	{
		// A state other than 10000 is kept as resultState, and the string field after it becomes
		// errMsg.
		NdResultData result = new NdResultData(reply(10002, "Not allowed"));
		assertEquals(10002, result.resultState);
		assertEquals("Not allowed", result.errMsg);
		NdFavoriteData favorites = new NdFavoriteData(reply(500, "Busy"));
		assertEquals("Busy", favorites.errMsg);
		// Error replies leave the parsed parts, such as pageInfo and sessionId, null.
		assertNull(favorites.pageInfo);
		NdLoginData login = new NdLoginData(reply(10005, "Denied"));
		assertEquals(10005, login.resultState);
		assertEquals("Denied", login.errMsg);
		assertNull(login.sessionId);
		// With no field after the state, errMsg stays null rather than empty.
		NdAppraiseRecommendData appraise = new NdAppraiseRecommendData(reply(10002));
		assertEquals(10002, appraise.resultState);
		assertNull(appraise.errMsg);
	}

	@Test
	public void successTooShortIsMinus99OrTheClassCode()
	{
		// A state of 10000 with fewer fields than these classes read gives -99, and NdActionData
		// then leaves message null even though a fifth field is present.
		assertEquals(-99, new NdPersonalData(reply(10000, "acc")).resultState);
		assertEquals(-99, new NdFavoriteData(reply(10000, 12, 10)).resultState);
		NdActionData action = new NdActionData(reply(10000, "act", "app", 0, "only message"));
		assertEquals(-99, action.resultState);
		assertNull(action.message);
		// Some classes report their own code instead: NdAdData gives 10001, and NdSignData gives
		// 10003 for a bare 10000 and 10001 for an empty state string.
		assertEquals(10001, new NdAdData(reply(10000, 1, "title")).resultState);
		assertEquals(10003, new NdSignData(reply(10000)).getResultState());
		assertEquals(10001, new NdSignData(reply("")).getResultState());
	}

	@Test
	public void requiredDataIsReadOnlyFromASuccessReply()
	{
		// The fields of a full success record, in order: state, rmId, actionId, description and
		// start time.
		NdRequiredData ok = new NdRequiredData(reply(10000, 3, 21, "Share to earn beans", "2025-05-01 08:00:00"));
		assertEquals(10000, ok.getStatusCode());
		assertEquals(3, ok.getRmId());
		assertEquals(21, ok.getActionId());
		assertEquals("Share to earn beans", ok.getDescription());
		assertEquals("2025-05-01 08:00:00", ok.getStrStime());
		assertNotEquals(-99, ok.resultState);
		// The same fields under state 10002 are not read, so resultState becomes -99 and the
		// getters keep their defaults.
		NdRequiredData failed = new NdRequiredData(reply(10002, 3, 21, "Share", "2025-05-01 08:00:00"));
		assertEquals(-99, failed.resultState);
		assertEquals(0, failed.getRmId());
		assertNull(failed.getDescription());
	}

	@Test
	public void formEntityEqualsByPrintedFieldsClonesAndGetsStyleForms()
	{
		// The two forms differ only in index, which equals ignores; a different caption breaks
		// equality.
		FormEntity a = form("Top"), b = form("Top");
		b.index = 3;
		assertEquals(a, b);
		assertNotEquals(a, form("Other"));
		FormEntity.StyleForm4 item = new FormEntity.StyleForm4();
		a.dataItemList = new ArrayList();
		a.dataItemList.add(item);
		assertSame(item, a.getStyleForm(0));
		// An index past the end of the list or below zero gives null instead of throwing.
		assertNull(a.getStyleForm(1));
		assertNull(a.getStyleForm(-1));
		FormEntity copy = new FormEntity();
		// With false the list is not copied; with true the copy shares the same list instance.
		a.cloneFieldsTo(copy, false);
		assertEquals("Top", copy.caption);
		assertNull(copy.dataItemList);
		a.cloneFieldsTo(copy, true);
		assertSame(a.dataItemList, copy.dataItemList);
		assertEquals(a, copy);
		assertEquals(new FormEntity(), new FormEntity());
		assertNotEquals(a, new FormEntity());
	}

	private static FormEntity form(String caption)
	{
		FormEntity form = new FormEntity();
		form.alignType = NdDataConst.AlignType.LEFT;
		form.caption = caption;
		return form;
	}

	@Test
	public void messageEntryComparesByIdsOrBySentMessageAndClones()
	{
		// Equality follows the ids: a and b differ in content and send times yet are equal and
		// make one HashSet element, while c differs only in autoId and is not equal.
		NdMessageData.Entry a = message("1", "hello"), b = message("1", "changed");
		b.sendTime = 5;
		b.shortSendTime = "12:00";
		assertEquals(a, b);
		assertEquals(1, new HashSet<>(Arrays.asList(a, b)).size());
		// equalSendMessage compares the message instead: the same content matches across different
		// autoIds, other content does not, and null gives false.
		assertFalse(a.equalSendMessage(b));
		NdMessageData.Entry c = message("2", "hello");
		assertNotEquals(a, c);
		assertTrue(a.equalSendMessage(c));
		assertFalse(a.equalSendMessage(null));
		a.reSendEnable = false;
		a.sendTime = 42;
		// The clone keeps sendTime but has reSendEnable true, although the source had it false.
		NdMessageData.Entry copy = a.clone();
		assertEquals(a, copy);
		assertEquals(42, copy.sendTime);
		assertTrue(copy.reSendEnable);
	}

	@Test
	public void messageRowReadsItsOptionalSystemFlag()
	{
		NdMessageData data = new NdMessageData(new NdEncoder().record(10000, 3, 10, 1, 1)
				.record("1", "s", "S", "", "r", "R", "", "hi", 1, "", 0, "", "1")
				.record("2", "s", "S", "", "r", "R", "", "hi", 1, "", 0, "", "")
				.record("3", "s", "S", "", "r", "R", "", "hi", 1, "", 0, "").toBytes());
		assertEquals(3, data.entryList.size());
		// A thirteenth row field of "1" marks a system message; an empty or absent field does not.
		assertTrue(data.entryList.get(0).isSysMessage);
		assertFalse(data.entryList.get(1).isSysMessage);
		assertFalse(data.entryList.get(2).isSysMessage);
	}

	private static NdMessageData.Entry message(String autoId, String content)
	{
		NdMessageData.Entry entry = new NdMessageData.Entry();
		entry.autoId = autoId;
		entry.sendId = "s";
		entry.recId = "r";
		entry.content = content;
		return entry;
	}

	@Test
	public void codesOutsideTheEnumsFallBack()
	{
		// Unknown, non-numeric or null codes fall back to SECRET and BOOK_COVER rather than
		// failing.
		assertEquals(NdDataConst.USexy.BOY, NdDataConst.USexy.toUSexy("1"));
		assertEquals(NdDataConst.USexy.SECRET, NdDataConst.USexy.toUSexy("9"));
		assertEquals(NdDataConst.USexy.SECRET, NdDataConst.USexy.toUSexy("x"));
		assertEquals(NdDataConst.ImgType.NEWS_COVER, NdDataConst.ImgType.toImgType("2"));
		assertEquals(NdDataConst.ImgType.BOOK_COVER, NdDataConst.ImgType.toImgType("7"));
		assertEquals(NdDataConst.ImgType.BOOK_COVER, NdDataConst.ImgType.toImgType(null));
	}
}
