/*
 * Decodes replies built by NdEncoder through the Nd*Data constructors, one record shape per test,
 * and checks the fields each constructor fills. Records can nest: a field may be another encoder,
 * which the parsers read as a sub-list. The last test also feeds bytes that are not a reply at
 * all.
 */
package com.nd.netprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.stubs.server.NdEncoder;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One test per reply shape, input made with the server stand-in's encoder. */
@RunWith(RobolectricTestRunner.class)
public class NdDataParseTest
{
	@Test
	public void masterRecordFillsPersonalDataAndItsMetadataEntries()
	{
		String metadata = "vip|VIP alias|VIP|http://i/v.png|gold,|a2|Title2|http://i/2.png|,short|entry";
		// Numeric amounts arrive as strings and are parsed to floats, "true" becomes signIn, and
		// the metadata string yields two extension entries.
		NdPersonalData data = new NdPersonalData(new NdEncoder().record(10000, "acc", "Nick", "http://i/h.png",
				3, 1, 2, "12.5", "0.5", "3.75", "true", metadata, "asc", "hint", "http://hint", "u7", "http://l", "http://v",
				4, "http://g", "2").toBytes());
		assertEquals(10000, data.resultState);
		assertEquals("Nick", data.nickName);
		assertEquals(3, data.userLevel);
		assertEquals(12.5f, data.userTotalCoin, 0);
		assertEquals(0.5f, data.userPandaCoin, 0);
		assertEquals(3.75f, data.userPandaGiftCoin, 0);
		assertTrue(data.signIn);
		assertEquals("u7", data.userId);
		assertEquals(NdDataConst.USexy.GIRL, data.usexy);
		assertEquals(2, data.extendEntryList.size());
		NdPersonalData.Entry vip = (NdPersonalData.Entry) data.extendEntryList.get(0);
		assertEquals("vip", vip.code);
		// The vip entry's data comes out as "gold", without the trailing comma given in metadata.
		assertEquals("gold", vip.data);
		NdPersonalData.Entry second = (NdPersonalData.Entry) data.extendEntryList.get(1);
		assertEquals("a2", second.code); // no template: the alias
		assertEquals("", second.data);
	}

	@Test
	public void pagedListAppendsEntriesAndDropsShortRows()
	{
		// The first record is the paging header. The b2 row has five fields instead of six, so it
		// is dropped and only b1 and b3 become entries.
		NdFavoriteData data = new NdFavoriteData(new NdEncoder().record(10000, 12, 10, 1, 2)
				.record("b1", "Book 1", "A", "c", "http://i/1", "ndaction:1")
				.record("b2", "Book 2", "A", "c", "http://i/2")
				.record("b3", "Book 3", "B", "c", "http://i/3", "ndaction:3").toBytes());
		assertEquals(10000, data.resultState);
		assertEquals(12, data.pageInfo.recordNum);
		// pageNum comes from the header's last field, 2, while recordNum is its second, 12.
		assertEquals(2, data.pageInfo.pageNum);
		assertEquals(2, data.entryList.size());
		assertEquals("Book 1", data.entryList.get(0).bookName);
		assertEquals("ndaction:3", data.entryList.get(1).actionUrl);
	}

	@Test
	public void frameReplyReadsHeadThenOwnFields()
	{
		// The common head (state, action id, app id, update span) is read first, then the message,
		// the "true" flag and the two counts.
		NdActionData data = new NdActionData(new NdEncoder()
				.record(10000, "act1", "app1", 30, "Thanks", "true", 7, "7 new").toBytes());
		assertEquals(10000, data.resultState);
		assertEquals("act1", data.actionId);
		assertEquals(30, data.nextUpdateTimeSpan);
		assertEquals("Thanks", data.message);
		assertTrue(data.isActionNewStatus);
		assertEquals(7, data.actionNewCount);
		assertEquals("7 new", data.actionNewCountString);
	}

	@Test
	public void netReaderRepliesSkipUnreadFieldsOfRecords()
	{
		NdEncoder ad = new NdEncoder().record("img.png", "2025-03-15 12:30:00", "", 8, "http://ad", "unread");
		NdEncoder root = new NdEncoder().record(5, "i.png", "h", "Tools", "tools", "ndaction:t", "2", 1, "serif");
		// These replies wrap everything in an outer record whose first field is 1, which still
		// shows as resultState 10000. The trailing "unread" fields in the ad, item and filter
		// records are skipped without shifting the records after them.
		NdAdvData adv = new NdAdvData(new NdEncoder()
				.record(1, new NdEncoder().record("ad1", "app", 60, 1, ad, 1, root)).toBytes());
		assertEquals(10000, adv.resultState);
		assertEquals("ad1", adv.actionId);
		assertEquals(60, adv.nextUpdateTimeSpan);
		NdAdvData.AdvInfo info = (NdAdvData.AdvInfo) adv.dataList.get(0);
		assertEquals("http://ad", info.href);
		// The begin time text is read as local calendar time, so the expected value is built the
		// same way with GregorianCalendar.
		assertEquals(new GregorianCalendar(2025, Calendar.MARCH, 15, 12, 30).getTimeInMillis(), info.beginTime);
		assertEquals(5000, info.duration);
		NdAdvData.RootInfo tools = (NdAdvData.RootInfo) adv.rootDataList.get(0);
		assertEquals(5, tools.id);
		assertEquals("serif", tools.styleFont);

		NdEncoder items = new NdEncoder().record("Fantasy", "3", "http://f", "unread").record("History", "4", "http://h");
		NdEncoder filter = new NdEncoder().record("Genre", 1, 1, 2, items, "1", "unread");
		NdSearchFilterData search = new NdSearchFilterData(new NdEncoder()
				.record(1, new NdEncoder().record("s1", "app", 0, 1, filter, "Pick one")).toBytes());
		assertEquals(10000, search.resultState);
		NdSearchFilterData.SearchFilter genre = (NdSearchFilterData.SearchFilter) search.searchFilters.get(0);
		assertEquals(NdDataConst.DisplayModel.GRID, genre.displayModel);
		assertEquals(NdDataConst.SelectModel.MULTIPLE, genre.selectModel);
		assertEquals(2, genre.searchFilterInfos.size());
		assertEquals("http://h", ((NdSearchFilterData.SearchFilterInfo) genre.searchFilterInfos.get(1)).href);
		assertEquals(1, genre.showFormName);
		assertEquals("Pick one", search.toolTip);

		// Bytes that are not a reply leave resultState at 0 and the ad list null rather than
		// throwing.
		NdAdvData bad = new NdAdvData("not a reply".getBytes());
		assertEquals(0, bad.resultState);
		assertNull(bad.dataList);
	}
}
