package com.nd.netprotocol;

/**
 * Codes of the protocol.
 */
public class NdDataConst
{
	/** Form styles; the value is the number of the FormEntity.StyleFormN class that has the style. */
	public enum FormStyle
	{
		WIN_MIX(4), OPT_WIDGET_BUTTON(7), COMMENT(9), COMMENT_APPROVE(16), PYH_CONTENT(17);

		public final int value;

		private FormStyle(int value)
		{
			this.value = value;
		}
	}

	public enum AlignType
	{
		LEFT(0), CENTER(1), RIGHT(2);

		public final int value;

		private AlignType(int value)
		{
			this.value = value;
		}
	}

	public enum RightModel
	{
		NONE(0), IMAGE(1), TEXT(2);

		public final int value;

		private RightModel(int value)
		{
			this.value = value;
		}
	}

	public enum MockType
	{
		NONE(0), BUTTON(1);

		public final int value;

		private MockType(int value)
		{
			this.value = value;
		}
	}

	public enum CheckFlag
	{
		UNCHECKED(0), CHECKED(1);

		public final int value;

		private CheckFlag(int value)
		{
			this.value = value;
		}
	}

	public enum DisplayModel
	{
		LIST(0), GRID(1);

		public final int value;

		private DisplayModel(int value)
		{
			this.value = value;
		}

		/** An unknown code gives LIST. */
		public static DisplayModel toDisplayModel(int value)
		{
			return value == GRID.value ? GRID : LIST;
		}
	}

	public enum SelectModel
	{
		SINGLE(0), MULTIPLE(1);

		public final int value;

		private SelectModel(int value)
		{
			this.value = value;
		}

		/** An unknown code gives SINGLE. */
		public static SelectModel toSelectModel(int value)
		{
			return value == MULTIPLE.value ? MULTIPLE : SINGLE;
		}
	}

	public enum ShowFormName
	{
		HIDE(0), SHOW(1);

		public final int value;

		private ShowFormName(int value)
		{
			this.value = value;
		}

		/** The value of the code s; an unknown code gives HIDE's. */
		public static int toShowFormName(String s)
		{
			return BaseNdData.parseInt(s, -1) == SHOW.value ? SHOW.value : HIDE.value;
		}
	}

	/** Kinds of user action (readuserdo_type). */
	public enum FrameUserDoType
	{
		FAVORITE(0), FLOWER(1), EGG(2), COMMEND(3), PYH_COMMEND(4), REVERT_COMMENT(5), REVERT_REVERT(6),
		PYH_COMMENT(7), TICKET(8), HASTEN(9), FEEDBACK(10), PYH(11), AUTO_PAY(12), SEARCH_FILTER(13),
		PYH_REWARD(14);

		public final int value;

		private FrameUserDoType(int value)
		{
			this.value = value;
		}
	}

	public enum USexy
	{
		SECRET(0),
		BOY(1),
		GIRL(2),
		UNKNOWN(3);

		public final int value;

		private USexy(int value)
		{
			this.value = value;
		}

		/**
		 * Any code outside 0 to 3 yields SECRET, the same result as code 0.
		 */
		public static USexy toUSexy(String s)
		{
			USexy sexy = SECRET;
			switch (BaseNdData.parseInt(s, -1))
			{
			case 0:
				sexy = SECRET;
				break;
			case 1:
				sexy = BOY;
				break;
			case 2:
				sexy = GIRL;
				break;
			case 3:
				sexy = UNKNOWN;
			}
			return sexy;
		}
	}

	public enum ImgType
	{
		BOOK_COVER(0),
		APP_LOGO(1),
		NEWS_COVER(2);

		public final int value;

		private ImgType(int value) {
			this.value = value;
		}

		/**
		 * Any code other than 1 or 2 leaves the BOOK_COVER default, so bad input reads as a book cover.
		 */
		public static ImgType toImgType(String s){
			ImgType type = BOOK_COVER;
			switch (BaseNdData.parseInt(s, -1)) {
			case 0:
				type = BOOK_COVER;
				break;
			case 1:
				type = APP_LOGO;
				break;
			case 2:
				type = NEWS_COVER;
				break;
			}
			return type;
		}
	}
}
