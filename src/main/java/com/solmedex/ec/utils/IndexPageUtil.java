/*
 * Builds CMS index-page sections in code. Each cell gets a title row followed by a GridLayout of
 * clickable image tiles, all appended to the given container. Layout data from each cell's
 * ElementItem list (grid start and end coordinates, padding) is merged by element id with
 * ElementContentItem data (image URL, content type, content) into ElementConfig2ContentItem
 * objects. Tile pixel sizes come from the screen width minus the margins, divided by the column
 * count, and from the cell's width/height ratio. The addview overloads first pass server data to
 * CMSDaoUtil under the index page constant and then render what it returns.
 */
package com.solmedex.ec.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.xutils.x;
import com.solmedex.ec.R;
import com.solmedex.ec.config.Constants;
import com.solmedex.ec.db.CMSDaoUtil;
import com.solmedex.ec.http.resp.cms.Cell2ContentQueryItem;
import com.solmedex.ec.http.resp.cms.CellContentQueryItem;
import com.solmedex.ec.http.resp.cms.CellInfoQueryItem;
import com.solmedex.ec.http.resp.cms.ElementContentItem;
import com.solmedex.ec.http.resp.cms.ElementItem;
import com.solmedex.ec.push.MsgProcessUtil;
import com.solmedex.ec.view.BorderImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IndexPageUtil {

    /**
     * Used directly as a pixel thickness for the separator lines, with no dp conversion.
     */
    private int Line_Size = 1;

    /**
     * Non-static inner class, so each instance holds a reference to the enclosing IndexPageUtil;
     * it reuses ElementItem's geometry fields and adds the content fields.
     */
    class ElementConfig2ContentItem extends ElementItem{

        public ElementConfig2ContentItem(){}

        public ElementConfig2ContentItem(ElementItem elementConfig){
            setElementConfig(elementConfig);
        }

        public ElementConfig2ContentItem(ElementContentItem elementContent){
            setElementContent(elementContent);
        }

        /**
         * Copies padding and grid coordinates only; elementId is not carried over.
         */
        public void setElementConfig(ElementItem elementConfig){
            this.setPaddingTop(elementConfig.getPaddingTop());
            this.setPaddingBottom(elementConfig.getPaddingBottom());
            this.setPaddingLeft(elementConfig.getPaddingLeft());
            this.setPaddingRight(elementConfig.getPaddingRight());
            this.setStartX(elementConfig.getStartX());
            this.setStartY(elementConfig.getStartY());
            this.setEndX(elementConfig.getEndX());
            this.setEndY(elementConfig.getEndY());
        }

        /**
         * Copies the three content fields only.
         */
        public void setElementContent(ElementContentItem elementContent){
            this.setContent(elementContent.getContent());
            this.setContentType(elementContent.getContentType());
            this.setContentImg(elementContent.getContentImg());
        }

        private String content; // 资源内容
        private String contentType; // 内容类型
        private String contentImg; // 内容图片

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public String getContentImg() {
            return contentImg;
        }

        public void setContentImg(String contentImg) {
            this.contentImg = contentImg;
        }
    }

    /**
     * Renders a fixed sample cell with 3 columns and 2 rows. Element 1 fills column 0 across both
     * rows; elements 2 and 3 each span columns 1–2, in row 0 and row 1 respectively.
     */
    public void testView(final Context context,final ViewGroup container){
        CellInfoQueryItem cell = new CellInfoQueryItem();
        cell.setTitleName("特价商品");
        cell.setTitleMarginTop(9);
        cell.setTitleMarginBottom(6);
        cell.setTitleMarginLeft(10);
        cell.setTitleMarginRight(10);
        cell.setWhRatio(1.5f);
        cell.setWhMarginBottom(5);
        cell.setWhMarginTop(2);
        cell.setWhMarginLeft(3);
        cell.setWhMarginRight(3);
        cell.setColumnNum(3);
        cell.setRowNum(2);
        List<ElementItem> config = new ArrayList<>();
        cell.setElementList(config);

        ElementItem element = new ElementItem();
        element.setElementId(1);
        element.setStartX(0);
        element.setStartY(0);
        element.setEndX(1);
        // End coordinates are exclusive: span = end - start, so element 1 covers 1 column and 2
        // rows.
        element.setEndY(2);
        config.add(element);

        element = new ElementItem();
        element.setElementId(2);
        element.setStartX(1);
        element.setStartY(0);
        element.setEndX(3);
        element.setEndY(1);
        config.add(element);

        element = new ElementItem();
        element.setElementId(3);
        element.setStartX(1);
        element.setStartY(1);
        element.setEndX(3);
        element.setEndY(2);
        config.add(element);

        List<ElementContentItem> contentList = new ArrayList<>();
        ElementContentItem contentItem = new ElementContentItem();
        contentItem.setElementId(1);
        contentItem.setContentImg("1");
        contentList.add(contentItem);

        contentItem = new ElementContentItem();
        contentItem.setElementId(2);
        contentItem.setContentImg("1");
        contentList.add(contentItem);

        contentItem = new ElementContentItem();
        contentItem.setElementId(3);
        contentItem.setContentImg("1");
        contentList.add(contentItem);

        addView(context,container,cell,contentList);
    }


    /**
     * Both CMSDaoUtil calls complete before rendering. The element map they produce is keyed by
     * cell code.
     */
    public void addview(final Context context,final ViewGroup container,List<Cell2ContentQueryItem> cellList){
        List<CellInfoQueryItem> cells = CMSDaoUtil.saveCMSTemplate2(Constants.CMS_Page_Index,cellList);
        Map<String,List<ElementContentItem>> elementMap = CMSDaoUtil.saveCMSTemplateData2(Constants.CMS_Page_Index,cellList);
        addview(context,container,cells,elementMap);
    }

    public void addview(final Context context,final ViewGroup container,List<CellInfoQueryItem> cells,List<CellContentQueryItem> contentList){
        Map<String,List<ElementContentItem>> elementMap = CMSDaoUtil.saveCMSTemplateData(Constants.CMS_Page_Index,contentList);
        addview(context,container,cells,elementMap);
    }

    /**
     * A cell whose code has no entry, or an empty list, is skipped completely, including its
     * title.
     */
    public void addview(final Context context,final ViewGroup container,List<CellInfoQueryItem> cells,Map<String,List<ElementContentItem>> elementMap){
        for(CellInfoQueryItem cell:cells){
            List<ElementContentItem> elementList = elementMap.get(cell.getCode());
            if(elementList==null || elementList.size()<=0) continue;
            addView(context,container,cell,elementList);
        }
    }

    /**
     * The title is added before the grid, so it sits above the tiles in the container. The title
     * row is added even when both the title and the icon are empty.
     */
    public void addView(final Context context,final ViewGroup container,CellInfoQueryItem cell, List<ElementContentItem> contentList){
        //添加标题
        generateCellTitle(context,container,cell.getTitleName(),cell.getTitleImg(),cell.getTitleMarginTop(),cell.getTitleMarginBottom(),cell.getTitleMarginLeft(),cell.getTitleMarginRight(),false);

        //添加内容
        List<ElementConfig2ContentItem> cellList = new ArrayList<>();
        // Produces one tile per layout element, in elementList order. Content is matched by id and
        // the first match wins; an element with no match still gets a tile whose content fields
        // are null.
        for(ElementItem elementConfig:cell.getElementList()){
            ElementConfig2ContentItem elementConfig2Content = new ElementConfig2ContentItem();
            elementConfig2Content.setElementConfig(elementConfig);
            for(ElementContentItem elementContent:contentList){
                // intValue compares numbers; == on two Integer objects compares references and
                // fails for values outside the small-integer cache.
                if(elementConfig.getElementId().intValue()==elementContent.getElementId().intValue()){
                    elementConfig2Content.setElementContent(elementContent);
                    break;
                }
            }
            cellList.add(elementConfig2Content);
        }
        // The grid uses the cell's wh* margins, which are separate from the title margins above.
        generateCellContent(context,container,cell.getRowNum(),cell.getColumnNum(),cell.getWhRatio(),cell.getWhMarginTop(),cell.getWhMarginBottom(),cell.getWhMarginLeft(),cell.getWhMarginRight(),cellList);
    }

    /**
     * 生成标题栏区域
     * @param context : 运行环境
     * @param container : 父容器
     * @param title : 标题文字
     * @param titleImg : 标题前置图标
     * @param MarginTop : 距离顶部的外边距
     * @param MarginBottom : 距离底部的外边距
     * @param MarginLeft : 距离左边的外边距
     * @param MarginRight : 距离右边的外边距
     * @param withLines : 标题两边是否带短线
     */
    public void generateCellTitle(Context context, ViewGroup container, String title, String titleImg,int MarginTop,int MarginBottom,int MarginLeft,int MarginRight,boolean withLines){

        // All margins arrive in dp and are converted to pixels before use.
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lpTitleLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpTitleLayout.setMargins(
                ScreenUtils.dpToPxInt(context,MarginLeft), ScreenUtils.dpToPxInt(context,MarginTop),
                ScreenUtils.dpToPxInt(context,MarginRight), ScreenUtils.dpToPxInt(context,MarginBottom));
        titleLayout.setLayoutParams(lpTitleLayout);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setGravity(Gravity.CENTER);

        // Each side line has width 0 and weight 4, so the two lines split the leftover row width
        // equally around the icon and the text.
        if(withLines){
            View leftLine = new View(context);
            leftLine.setLayoutParams(new LinearLayout.LayoutParams(0, Line_Size,4));
            leftLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_top_separated_line));
            titleLayout.addView(leftLine);
        }

        if(titleImg!=null && !"".equals(titleImg)){
            //添加前置图标
            ImageView tileImg = new ImageView(context);
            tileImg.setImageResource(R.drawable.app_icon);
            tileImg.setPadding(ScreenUtils.dpToPxInt(context,2),0,ScreenUtils.dpToPxInt(context,2),0);
            tileImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.dpToPxInt(context,20),ScreenUtils.dpToPxInt(context,20)));
            titleLayout.addView(tileImg);
        }

        if(title!=null && !"".equals(title)) {
            TextView txtView1 = new TextView(context);
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.gravity = Gravity.CENTER_HORIZONTAL;
            txtView1.setLayoutParams(lp1);
            txtView1.setGravity(Gravity.CENTER);
            txtView1.setText(title);
            txtView1.setPadding(ScreenUtils.dpToPxInt(context, 3f), 0, ScreenUtils.dpToPxInt(context, 3f), 0);
            titleLayout.addView(txtView1);
        }

        if(withLines){
            View rightLine = new View(context);
            rightLine.setBackgroundColor(ContextCompat.getColor(context, R.color.main_top_separated_line));
            rightLine.setLayoutParams(new LinearLayout.LayoutParams(0, Line_Size,4));
            titleLayout.addView(rightLine);
        }

        // Each call appends one new row at the end of the container.
        container.addView(titleLayout);
    }

    /**
     * 生成内容区域
     * @param context : 运行环境
     * @param container : 父容器
     * @param rowCount : 行数
     * @param columnCount : 列数
     * @param wHeigntRatio : 单元格宽高比
     * @param MarginTop : 距离顶部的外边距(dp)
     * @param MarginBottom : 距离底部的外边距(dp)
     * @param MarginLeft : 距离左边的外边距(dp)
     * @param MarginRight : 距离右边的外边距(dp)
     * @param cellList : 资源元素列表
     */
    public void generateCellContent(Context context, ViewGroup container, int rowCount, int columnCount, float wHeigntRatio,int MarginTop,int MarginBottom,int MarginLeft,int MarginRight,List<ElementConfig2ContentItem> cellList){
        // Example: on a 1080 px screen, at a density where 3 dp is 9 px, the frame is 1080-9-9 =
        // 1062 px. With 3 columns each cell is 354 px, and a ratio of 1.5 gives (int)(236 + 0.5) =
        // 236 px.
        int screenWidth = ScreenUtils.getScreenWidthPx(context);
        int frameWidth = screenWidth-ScreenUtils.dpToPxInt(context,MarginLeft)-ScreenUtils.dpToPxInt(context,MarginRight);
        // columnCount must be positive; zero throws ArithmeticException. Integer division drops
        // the remainder pixels, so a few pixels at the right edge can be left unfilled.
        int cellWidth = frameWidth/columnCount;
        // Adding 0.5 before truncation rounds a positive height to the nearest pixel.
        int cellHeight = (int) (cellWidth/wHeigntRatio+0.5f);

        GridLayout gridLayout = new GridLayout(context);
        // The grid height is fixed to whole rows, e.g. 236 × 2 = 472 px, regardless of the tile
        // contents.
        LinearLayout.LayoutParams lpGrid = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight*rowCount);
        lpGrid.setMargins(ScreenUtils.dpToPxInt(context,MarginLeft), ScreenUtils.dpToPxInt(context,MarginTop),
                ScreenUtils.dpToPxInt(context,MarginRight), ScreenUtils.dpToPxInt(context,MarginBottom));
        gridLayout.setLayoutParams(lpGrid);

        gridLayout.setRowCount(rowCount);
        gridLayout.setColumnCount(columnCount);
        // Orientation affects only children without explicit specs; every tile from
        // generateCellElement carries its own row and column specs.
        gridLayout.setOrientation(GridLayout.HORIZONTAL);

        for(ElementConfig2ContentItem cell:cellList) {
            gridLayout.addView(generateCellElement(context, cell, cellWidth, cellHeight));
        }

        container.addView(gridLayout);
    }

    /**
     * 生成内容区域，顶部和左侧带边框线
     */
    public void generateCellContent2(Context context, ViewGroup container, int rowCount, int columnCount, float wHeigntRatio,int MarginTop,int MarginBottom,int MarginLeft,int MarginRight,List<ElementConfig2ContentItem> cellList){
        int screenWidth = ScreenUtils.getScreenWidthPx(context);
        int frameWidth = screenWidth-ScreenUtils.dpToPxInt(context,MarginLeft)-ScreenUtils.dpToPxInt(context,MarginRight);
        int cellWidth = frameWidth/columnCount;
        int cellHeight = (int) (cellWidth/wHeigntRatio+0.5f);

        // 生成界面
        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams lpTitleLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight*rowCount);
        lpTitleLayout.setMargins(
                ScreenUtils.dpToPxInt(context,MarginLeft), ScreenUtils.dpToPxInt(context,MarginTop),
                ScreenUtils.dpToPxInt(context,MarginRight), ScreenUtils.dpToPxInt(context,MarginBottom));
        titleLayout.setLayoutParams(lpTitleLayout);

        //添加顶部直线
        View topLineStroke = new View(context);
        RelativeLayout.LayoutParams lpStroke = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Line_Size);
        lpStroke.setMargins(ScreenUtils.dpToPxInt(context,MarginLeft),0,ScreenUtils.dpToPxInt(context,MarginRight),0);
        // Pins the top line to the wrapper's top edge, spanning its width minus the side margins.
        lpStroke.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topLineStroke.setLayoutParams(lpStroke);
        topLineStroke.setBackgroundColor(ContextCompat.getColor(context, R.color.main_top_separated_line));
        titleLayout.addView(topLineStroke);

        //添加左侧直线
        View leftLineStroke = new View(context);
        RelativeLayout.LayoutParams lpleftLStroke = new RelativeLayout.LayoutParams(Line_Size, ViewGroup.LayoutParams.MATCH_PARENT);
        lpleftLStroke.setMargins(ScreenUtils.dpToPxInt(context,MarginLeft),0,0,0);
        // Pins the left line to the wrapper's left edge at full height.
        lpleftLStroke.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftLineStroke.setLayoutParams(lpleftLStroke);
        leftLineStroke.setBackgroundColor(ContextCompat.getColor(context, R.color.main_top_separated_line));
        titleLayout.addView(leftLineStroke);

        // 添加元素
        GridLayout gridLayout = new GridLayout(context);
        // The grid is added after the lines, so RelativeLayout draws it over them wherever they
        // overlap.
        RelativeLayout.LayoutParams lpGrid = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpGrid.setMargins(ScreenUtils.dpToPxInt(context,MarginLeft), 0,
                ScreenUtils.dpToPxInt(context,MarginRight), 0);
        gridLayout.setLayoutParams(lpGrid);

        gridLayout.setRowCount(rowCount);
        gridLayout.setColumnCount(columnCount);
        gridLayout.setOrientation(GridLayout.HORIZONTAL);

        for(ElementConfig2ContentItem cell:cellList) {
            gridLayout.addView(generateCellElement(context, cell, cellWidth, cellHeight));
        }

        titleLayout.addView(gridLayout);
        container.addView(titleLayout);
    }

    /**
     * 生成每个资源元素，包括边框
     * @param context
     * @param cell
     * @param cellWidth :资源元素的宽度
     * @param cellHeight :资源元素的高度
     * @return 资源元素
     */
    public View generateCellElement(final Context context,final ElementConfig2ContentItem cell,int cellWidth,int cellHeight){
        // Example: startX 1 and endX 3 give spanX = 2, so the tile covers two columns.
        int spanX = (cell.getEndX()-cell.getStartX());
        int spanY = (cell.getEndY()-cell.getStartY());

        // The tile's pixel size is multiplied by its span so it fills the merged cells; a span of
        // 1 or less keeps a single cell's size. For example, 354 px × 2 = 708 px.
        cellWidth = spanX>1?(cellWidth*spanX):(cellWidth);
        cellHeight = spanY>1?(cellHeight*spanY):(cellHeight);

        RelativeLayout container = new RelativeLayout(context);
        GridLayout.LayoutParams lpContainer = new GridLayout.LayoutParams(
                GridLayout.spec(cell.getStartY(),spanY),GridLayout.spec(cell.getStartX(),spanX));
        container.setLayoutParams(lpContainer);

        final BorderImageView cellView = new BorderImageView(context);
        cellView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Type and content are stored on the view, and the click listener reads them back from the
        // view at click time.
        cellView.setContentType(cell.getContentType());
        cellView.setContent(cell.getContent());
        cellView.setBorderWidth(1);
        cellView.setBorderColor(ContextCompat.getColor(context,R.color.color_background));

        cellView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgProcessUtil.processCMS(context, cellView.getContentType(), cellView.getContent());
            }
        });
        x.image().bind(cellView,cell.getContentImg());

        // The image view gets a fixed pixel size; the RelativeLayout wrapper is sized by its
        // content.
        cellView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
        container.addView(cellView);
        // The wrapper is returned rather than cellView because the wrapper carries the GridLayout
        // position and span parameters.
        return container;
    }

}
