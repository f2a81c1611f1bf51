/*
 * Holds one form of a protocol response: its display settings (style, captions, tab and list
 * button actions, alignment, refresh interval and URL) and dataItemList, whose elements are read
 * back as StyleForm items. StyleForm is the abstract base for item kinds, and each concrete
 * subclass reports a fixed FormStyle through getFormStyle. Each subclass except StyleForm17
 * returns its href from getMotionUrl. Forms and items compare equal by their toString text, so
 * each class's toString decides which fields count for equality. A form's toString embeds each
 * item's text.
 */
package com.nd.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Form实体
 */
public class FormEntity extends Args implements Serializable
{
	private static final long serialVersionUID = 1426347038396209203L;
	
	public NdDataConst.FormStyle style;
    public String caption;
    public String subCaption;
    public int groupIndex;
    public String tabButtonCaption; // 点击后显示的更多按钮文本
    public String tabButtonAction;  // 点击Tab按钮后的行为
	public String listButtonAction;
    public int recordCount;
    public int rowCol;
    public NdDataConst.AlignType alignType;
    public int formNextUpdateTimeSpan;
    public String formNextUpdateInterfaceUrl;
    public String formName;
    public ArrayList dataItemList;
    public String newTabButtonCaption; // 新点击后显示的更多按钮文本
    public String newTabButtonAction;  // 新点击Tab按钮后的行为
    
    public int index = 0;
    
    public FormEntity()
    {
        super(14 + 1); 
    }
    
    /**
     * Copies every display field into entity by plain assignment, so strings and enum values are
     * shared, and does nothing when entity is null; index is not copied. dataItemList is assigned
     * only when deepClone is true, and then both forms point at the same list object, so adding or
     * removing items through one is seen by the other. With false the target keeps whatever list
     * it had.
     */
    public void cloneFieldsTo(FormEntity entity, boolean deepClone)
    {
    	if (entity != null) {
    		entity.style = this.style;
    		entity.caption = this.caption;
    		entity.subCaption = this.subCaption;
    		entity.groupIndex = this.groupIndex;
    		entity.tabButtonCaption= this.tabButtonCaption;
    		entity.tabButtonAction = this.tabButtonAction;
    		entity.listButtonAction = this.listButtonAction;
    		entity.recordCount = this.recordCount;
    		entity.rowCol = this.rowCol;
    		entity.alignType = this.alignType;
    		entity.formNextUpdateTimeSpan = this.formNextUpdateTimeSpan;
    		entity.formNextUpdateInterfaceUrl = this.formNextUpdateInterfaceUrl;
    		entity.formName = this.formName;
    		entity.newTabButtonCaption= this.newTabButtonCaption;
    		entity.newTabButtonAction = this.newTabButtonAction;
    		if (deepClone) {
        		entity.dataItemList = this.dataItemList;
    		}
    	}
    }
    
    /**
     * Guards against a null or empty list and an out-of-range index before casting, e.g. index 3
     * on a three-item list returns null rather than throwing. An element that is not a StyleForm
     * still makes the cast throw ClassCastException.
     */
    public StyleForm getStyleForm(int index)
    {
        if(null != dataItemList && !dataItemList.isEmpty() && index >= 0 && index < dataItemList.size())
        {
            return (StyleForm)dataItemList.get(index);
        }

        return null;
    }
    
    /**
     * Equality rests on the toString text, which prints style as its value, alignType as its
     * ordinal and each item's own text; index is not printed, so two forms that differ only in
     * index compare equal.
     */
    @Override
    public boolean equals(Object o)
    {
    	return o != null && ((o == this) || ((o instanceof FormEntity) && (this.toString().equals(((FormEntity)o).toString()))));
    }
    
    @Override
    public String toString()
    {
    	// A null style or alignType prints -1.
    	StringBuilder builder = 
    			new StringBuilder("style: ").append(style != null ? style.value : -1)
    			.append(", caption: ").append(caption)
    			.append(", subCaption: ").append(subCaption)
    			.append(", groupIndex: ").append(groupIndex)
    			.append(", tabButtonCaption: ").append(tabButtonCaption)
    			.append(", tabButtonAction: ").append(tabButtonAction)
    			.append(", listButtonAction: ").append(listButtonAction)
    			.append(", recordCount: ").append(recordCount)
    			.append(", rowCol: ").append(rowCol)
    			.append(", alignType: ").append(alignType != null ? alignType.ordinal() : -1)
    			.append(", formNextUpdateTimeSpan: ").append(formNextUpdateTimeSpan)
    			.append(", formNextUpdateInterfaceUrl: ").append(formNextUpdateInterfaceUrl)
    			.append(", formName: ").append(formName)
    			.append(", newTabButtonCaption: ").append(newTabButtonCaption)
    			.append(", newTabButtonAction: ").append(newTabButtonAction)
    			.append("\n");
    	// Items are indented by four spaces with a separator line between neighbours but not after
    	// the last; a null item prints nothing yet keeps its separators, so [a, null, b] gives a,
    	// separator, separator, b.
    	if (dataItemList != null) { // Item list
    		int len = dataItemList.size();
    		StyleForm item;
            for (int i = 0; i < len; i++) {
				item = (StyleForm) dataItemList.get(i);
    	    	if (item != null) {
        			builder.append("    ").append(item.toString());
    	    	}
				if (i < len - 1) {
    				builder.append("    --------\n");
				}
            }
    	}
    	
    	return builder.toString();
    }
    
	/**
	 * The count each subclass passes is raised by one before it reaches Args, so StyleForm7's 6
	 * becomes 7 and StyleForm4's 23 becomes 24. getMotionUrl returns null unless a subclass
	 * overrides it.
	 */
	public static abstract class StyleForm extends Args
	{
		private static final long serialVersionUID = 1L;
		
		public String id;

		StyleForm(int sizeOfValues)
		{
			super(sizeOfValues + 1);
		}

		public abstract NdDataConst.FormStyle getFormStyle();
		public String getMotionUrl()
		{
			return null;
		}
		
	    @Override
	    public boolean equals(Object o)
	    {
	    	// The instanceof test is against StyleForm, so items of two different subclasses
	    	// compare equal whenever their printed text matches.
	    	return o != null && ((o == this) || ((o instanceof StyleForm) && (this.toString().equals(((StyleForm)o).toString()))));
	    }
	}
    
    /**
     * Mixed-layout item reporting WIN_MIX. Its toString prints only six fields, so equality
     * ignores href, the counts and all the right-side fields.
     */
    public static final class StyleForm4 extends StyleForm
    {
		private static final long serialVersionUID = 1L;
		
		public NdDataConst.RightModel rightModel;
		public String backGroundHref;
		public String href;
		public String img;
		public String star;
		public String title;
		public String subTitleIcon;
		public String subTitle;
		public String introduce;
		public String updateInfo;
		public String upCount;
		public int showType;
		public String statInfo;
		public String chapterID;
		public int imgType;
		public boolean isRecommend;
		public String msgCount;
		public String rewardCoin;
		public String rightImg;
		public String rightImgText;
		public String rightInfo;
		public String rightIcon;
		public String rightAction;
		
		public StyleForm4()
		{
			super(23);
		}
		
		@Override
		public final NdDataConst.FormStyle getFormStyle() {
			return NdDataConst.FormStyle.WIN_MIX;
		}
		
		@Override
		public final String getMotionUrl() {
			return href;
		}
		
		@Override
		public final String toString() {
			return "img: " + img + ", title: " + title + ", subTitleIcon" + subTitleIcon + 
					", subTitle: " + subTitle + ", introduce: " + introduce + ", updateInfo: " + updateInfo + "\n";
		}
    }

    /**
     * Button item reporting OPT_WIDGET_BUTTON; equality covers only mockType, caption, img and
     * href because those are all toString prints.
     */
    public static final class StyleForm7 extends StyleForm
    {
		private static final long serialVersionUID = 1L;
		
		public NdDataConst.MockType mockType;
		public NdDataConst.CheckFlag checkFlag;
		public String img;
		public String caption;
		public String href;
		public String resID;
		
		public StyleForm7()
		{
			super(6);
		}
		
		@Override
		public final NdDataConst.FormStyle getFormStyle() {
			return NdDataConst.FormStyle.OPT_WIDGET_BUTTON;
		}
		
		@Override
		public final String getMotionUrl() {
			return href;
		}
		
		@Override
		public final String toString() {
			return "mockType: " + mockType.value + ", caption: " + caption + ", img" + img + ", href: " + href + "\n";
		}
    }
    
    /**
     * Comment item reporting COMMENT. childList holds replies that are cast to StyleForm9 when
     * printed.
     */
    public static final class StyleForm9 extends StyleForm
    {
		private static final long serialVersionUID = 1L;
		
		public boolean hasUpVote;
		public NdDataConst.ImgType imgType;
		public String img;
		public String userName;
		public String userNameHref;
		public String subTitle;
		public String bookHref;
		public String replyHref;
		public String statInfo;
		public String content;
		public String href;
		public ArrayList childList;
		public int maxRows;
		public int msgCount;
		public boolean isUp;
		public int upCount;
		public int rewardCoin;
		public String rightInfo;
		public boolean isClub;
		public int score;
		public String commentTitle;
		public String commentId;
		public boolean isCommentDetail;
		
		public StyleForm9()
		{
			super(22);
		}
		
		@Override
		public final NdDataConst.FormStyle getFormStyle() {
			return NdDataConst.FormStyle.COMMENT;
		}
		
		@Override
		public final String getMotionUrl() {
			return href;
		}
		
		@Override
		public final String toString() {
			// Children are printed indented by two spaces, with a separator between neighbours;
			// each child's toString prints its own childList in turn, so nested replies appear at
			// every depth.
			StringBuilder builder = new StringBuilder("img: ").append(img).append(", userName").append(userName)
				.append(", userNameHref: ").append(userNameHref).append(", subTitle: ").append(subTitle).append("\n");
			int len;
			StyleForm9 item;
			if (childList != null) { // Item list
				len = childList.size();
				for (int i = 0; i < len; i++) {
					item = (StyleForm9) childList.get(i);
					if (item != null) {
						builder.append("  ").append(item.toString());
					}
					if (i < len - 1) {
						builder.append("--------\n");
					}
				}
			}
			return builder.toString();
		}
	}

    /**
     * Approval item reporting COMMENT_APPROVE; userItems is not printed, so two items with the
     * same href and recordCount compare equal whatever their users.
     */
    public static final class StyleForm16 extends StyleForm
    {
		private static final long serialVersionUID = 1L;

		public ArrayList userItems;
		public String href;
		public int recordCount;

		public StyleForm16()
		{
			super(2);
		}

		@Override
		public final NdDataConst.FormStyle getFormStyle() {
			return NdDataConst.FormStyle.COMMENT_APPROVE;
		}

		@Override
		public final String getMotionUrl() {
		    return href;
		}

		@Override
		public final String toString() {
			return "href: " + href + ", recordCount: " + recordCount + "\n";
		}
    }

    /**
     * Content item reporting PYH_CONTENT. Unlike the other subclasses its getMotionUrl ignores
     * href and returns an empty string.
     */
    public static final class StyleForm17 extends StyleForm
    {
		private static final long serialVersionUID = 1L;

		public String title;
		public String subTitle;
		public String extendTitle;
		public String content;
		public String introduction;
		public String menuTitle;
		public boolean hasUpVote;
		public String upCount;
		public String chapterID;
		public String href;
		public String img;
		public String rewardCoin;  // 打赏
		public String msgCount;  // 评论

		public StyleForm17()
		{
		    super(13);
		}

		@Override
		public final NdDataConst.FormStyle getFormStyle() {
		    return NdDataConst.FormStyle.PYH_CONTENT;
		}

		@Override
		public final String getMotionUrl() {
		    return "";
		}

		@Override
		public final String toString() {
		    return "title: " + title + ", subTitle: " + subTitle + ", extendTitle: " + extendTitle +
		                ", content: " + content + ", introduction: " + introduction + ", menuTitle: " + menuTitle + 
		                ", href: " + href + ", img: " + img + "\n";
		}
    }
}
