/*
 * Describes a chat message as a type code in A plus a string-keyed map in d, and turns it into a
 * Rong IM MessageContent. Each typed constructor fills d for one kind: image plus text, goods,
 * purchase (supply and demand) or customer-service text. getMessageContent switches on A and reads
 * back the same keys, rebuilding numbers from their stored text. The getters, setters and
 * no-argument constructor let an instance be filled from a serialized form, so the key spellings
 * in the constructors, in getMessageContent and in that serialized form must all agree.
 */
package com.solmedex.ec.im;

import com.solmedex.ec.utils.LogUtils;

import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.Map;

public class ECMessageInfo {


    /**
     * These codes are what the constructors store in A and what getMessageContent switches on; any
     * other value makes it return null.
     */
    public  static final int MT_Img2Text=1;   //图+文
    public  static final int MT_Goods=2;     //商品
    public  static final int MT_Purchase=3;  //供求
    public  static final int MT_ServiceText=4;  //客服文本

    private  int A;  //消息类型

    /**
     * Keys must match those read in getMessageContent exactly; for example the purchase keys are
     * all lowercase.
     */
    private Map<String,Object> d;  //消息数据

    /**
     * For reading back from JSON (JsonUtil.jsonToBean in ImUtil.sendMessage): without it the parser
     * fills the longest constructor and the stored message is lost.
     */
    public ECMessageInfo() {
    }

    /**
     * 消息：图+文
     * @param title
     * @param content
     * @param imageUrl
     * @param url
     * @param extra
     */
    public ECMessageInfo(String title, String content, String imageUrl, String url, String extra) {
        // "".endsWith(x) is true only when x is empty, so this rejects a null or empty title,
        // content or image URL, while url and extra stay optional.
        if(title==null||"".endsWith(title)||content==null||"".endsWith(content)||imageUrl==null||"".endsWith(imageUrl)){
            throw new IllegalArgumentException("参数不能为空");
        }
        this.A=MT_Img2Text;
        d=new HashMap<String,Object>();
        d.put("title",title);
        d.put("content",content);
        d.put("imageUrl",imageUrl);
        // Optional values are left out of the map when null or empty, so getMessageContent finds
        // no key and skips the matching setter.
        if(url!=null&&!"".endsWith(url)){
            d.put("url",url);
        }
        if(extra!=null&&!"".endsWith(extra)){
            d.put("extra",extra);
        }
    }

    /**
     * 消息：商品
     * @param goodsId
     * @param goodsName
     * @param goodsImg
     * @param price
     * @param standardName
     */
    public ECMessageInfo(Integer goodsId, String goodsName, String goodsImg, Double price, String standardName) {
        this.A=MT_Goods;
        d=new HashMap<String,Object>();
        // Numbers are stored as text: goodsId 12 and price 9.5 become "12" and "9.5", which
        // getMessageContent parses back with Integer.parseInt and Double.parseDouble.
        d.put("goodsId",String.valueOf(goodsId));
        d.put("goodsName",goodsName);
        d.put("goodsImg",goodsImg);
        d.put("price",String.valueOf(price));
        d.put("standardName",standardName);
    }

    /**
     * 消息：供求
     * @param id
     * @param name
     * @param headImg
     * @param lowPrice
     * @param topPrice
     * @param remark
     * @param buyUnitCode
     * @param buyNum
     * @param originInfo
     * @param originType
     * @param priceDuration
     */
    public ECMessageInfo(Integer id, String name, String headImg,String lowPrice,String topPrice,String remark,String buyUnitCode,Integer buyNum,String originInfo,String originType,String priceDuration) {
        // Keys here are lowercase (headimg, lowprice, buynum and so on) and must keep these
        // spellings; id and buyNum are stored as text and later parsed back to int.
        this.A=MT_Purchase;
        d=new HashMap<String,Object>();
        d.put("id",String.valueOf(id));
        d.put("name",name);
        d.put("headimg",headImg);
        d.put("lowprice",lowPrice);
        d.put("topprice",topPrice);
        d.put("buynum",String.valueOf(buyNum));
        d.put("remark",remark);
        d.put("buyunitcode",buyUnitCode);
        d.put("priceduration",priceDuration);
        d.put("origininfo",originInfo);
        d.put("origintype",originType);

    }
    /**
     * 消息：客服文本消息
     * @param content
     * @param extra
     */
    public ECMessageInfo(String content,String extra) {
        // Only content is required; extra is kept only when non-empty.
        if(content==null||"".endsWith(content)){
            throw new IllegalArgumentException("参数不能为空");
        }
        this.A=MT_ServiceText;
        d=new HashMap<String,Object>();
        d.put("content",content);
        if(extra!=null&&!"".endsWith(extra)){
            d.put("extra",extra);
        }
    }


    /**
     * Returns null when d is unset, when any required key for the type is absent, or when A is not
     * one of the four codes.
     */
    public MessageContent getMessageContent(){
        if(d==null){
            return null;
        }

        switch (getA()){
            case MT_Img2Text:
                Object title=d.get("title");
                Object content=d.get("content");
                Object imageUrl=d.get("imageUrl");
                if(title==null||content==null||imageUrl==null){
                    return null;
                }
                RichContentMessage msg_image2text;
                msg_image2text=RichContentMessage.obtain(title.toString(), content.toString(), imageUrl.toString());

                Object url=d.get("url");
                if(url!=null){
                    msg_image2text.setUrl(url.toString());
                }
                Object extra=d.get("extra");
                if(extra!=null){
                    msg_image2text.setExtra(extra.toString());
                }
                return msg_image2text;
            case MT_Goods:
                Object goodsId=d.get("goodsId");
                Object goodsName=d.get("goodsName");
                Object goodsImg=d.get("goodsImg");
                Object price=d.get("price");
                Object standardName=d.get("standardName");

                if(goodsId==null||goodsName==null||goodsImg==null||price==null||standardName==null){
                    return null;
                }
                GoodsInfoMessage msg_temp;
                // The goods id text is used twice, parsed as the int id and passed unchanged as
                // the message extra, so goodsId "12" gives id 12 and extra "12".
                msg_temp=new GoodsInfoMessage(Integer.parseInt(goodsId.toString()), goodsName.toString(), standardName.toString(), Double.parseDouble(price.toString()), goodsImg.toString(), goodsId.toString());
                return msg_temp;
            case MT_Purchase:
                Object id=d.get("id");
                Object name=d.get("name");
                Object headImg=d.get("headimg");
                Object lowPrice=d.get("lowprice");
                Object topPrice=d.get("topprice");
                Object buyNum=d.get("buynum");
                Object remark=d.get("remark");
                Object buyUnitCode=d.get("buyunitcode");
                Object priceDuration=d.get("priceduration");
                Object originInfo = d.get("origininfo");
                LogUtils.I("EC-im","ECMessageInfo  origininfo"+originInfo);
                Object originType = d.get("origintype");
                LogUtils.I("EC-im","origintype"+originType);

                // All eleven purchase fields are required, so a single missing key drops the whole
                // message.
                if(id==null||name==null||headImg==null||lowPrice==null||topPrice==null||buyNum==null||remark==null||buyUnitCode==null||priceDuration==null||originInfo==null||originType==null){
                    return null;
                }
                PurchaseInfoMessage msg_purchase;
                // PurchaseInfoMessage takes its arguments in a different order from this class's
                // purchase constructor: buyNum comes third, headImg fourth, and the price range
                // comes last.
                msg_purchase=new PurchaseInfoMessage(Integer.parseInt(id.toString()), name.toString(), Integer.parseInt(buyNum.toString()), headImg.toString(), remark.toString(), buyUnitCode.toString(),originInfo.toString(),originType.toString(), priceDuration.toString(), lowPrice.toString(), topPrice.toString());
                return msg_purchase;

            case MT_ServiceText:
                Object service_content=d.get("content");
                if(service_content==null){
                    return null;
                }
                // Service text becomes a plain Rong TextMessage, with extra attached only when it
                // was stored.
                TextMessage mg=TextMessage.obtain(service_content.toString());
                Object service_extra=d.get("extra");
                LogUtils.D("EC-im","message extra4 = "+service_extra);
                if(service_extra!=null){
                    mg.setExtra(service_extra.toString());
                }
                return mg;
        }

        return null;
    }


    public int getA() {
        return A;
    }

    /**
     * Accepts any int; a value outside the four codes makes getMessageContent return null.
     */
    public void setA(int type) {
        this.A = type;
    }

    public Map<String, Object> getD() {
        return d;
    }

    public void setD(Map<String, Object> data) {
        this.d = data;
    }
}
