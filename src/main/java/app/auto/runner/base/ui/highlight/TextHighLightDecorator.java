/*
 * Colors the parts of a text that a KeyMatcher finds and returns them in a SpannableStringBuilder.
 * getDecorated first highlights each match of matchText in the text, calling the matcher again
 * after each one. If nothing matches, it tries the sort key: first its starred segments, then its
 * pinyin part or the whole key. The matcher keeps state between calls, so it is cleaned after each
 * attempt, and it must be set through setMatcher before getDecorated runs.
 */
package app.auto.runner.base.ui.highlight;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class TextHighLightDecorator extends Decorator {
    public static final int decoratorType=0;
    private KeyMatcher matcher;//匹配器
    private int       highLightColor;
    public TextHighLightDecorator(int highLightColor){
        this.highLightColor=highLightColor;
    }

    public KeyMatcher getMatcher()
    {
        return matcher;
    }

    /**
     * Builds a new KeyMatcher for the key and returns this, so the call can be chained after the
     * constructor.
     */
    public TextHighLightDecorator setMatcher(String key)
    {
        matcher=new KeyMatcher(key);
        return this;
    }
    public void setMatcher(KeyMatcher matcher)
    {
        this.matcher=matcher;
    }

    public int getHighLightColor()
    {
        return highLightColor;
    }

    public void setHighLightColor(int highLightColor)
    {
        this.highLightColor=highLightColor;
    }

    /**
     * 获取生成的sourceString
     *
     * @param key 原text信息
     * @param matchText match的字符串，单独开来用于判断是否需要匹配
     * @param sortkey 字符串激活高亮的序列缓存信息
     */
    @Override
    public SpannableStringBuilder getDecorated(Object key, String matchText, String sortkey)
    {
        String                     matchStr  =key.toString();
        SpannableStringBuilder     spanStr   =new SpannableStringBuilder(matchStr);
        boolean                    oncematch =true;
        boolean hasMatcher=false;
        matcher.match(matchStr,matchText,true);

        // The result of the first match is not checked; the span test on its start and end decides
        // instead. Highlighting repeats until match returns false or getHilite rejects a range.
        while(oncematch && getHilite(spanStr,matchStr,matcher.getStart(),matcher.getEnd()))
        {

            oncematch=matcher.match(matchStr,matchText,true);
            hasMatcher=true;
        }

        if(hasMatcher)
            matcher.matcherClean();

        else
        {
            //尝试使用，首字母也做一次
            matcher.matcherClean();
            if(sortkey != null) {
                String matchAlpha=sortkey;
                // The sort key is read as segments split on '*', followed by an optional '|pinyin'
                // tail; for example "x*a*b|py" gives strs [x, a, b] and pinyin "py".
                String[] array = matchAlpha.trim().split("\\|");
                String[] strs =array[0].split("\\*");

                String pinyin=null;
                if(array.length>1)
                    pinyin=array[1];

                if (strs.length > 1) {
                    try {
                        for (int i = 1; i < strs.length; i++) {
                            if (matcher.match(strs[i], false)) {

                                // A matching segment highlights only the one character where the
                                // next segment first occurs in the text, and the result is
                                // returned at once.
                                int startIndex=matchStr.indexOf(strs[i + 1]);
                                if(getHilite(spanStr,matchStr,startIndex,startIndex+1)) {
                                    return spanStr;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                matcher.matcherClean();
                matcher.match(matchStr,pinyin==null?sortkey:pinyin,true);
                // If neither attempt colors anything, a fresh unstyled copy of the text is
                // returned.
                if(getHilite(spanStr,matchStr,matcher.getStart(),matcher.getEnd()))
                    matcher.matcherClean();

                else
                    spanStr=new SpannableStringBuilder(matchStr);
            }
        }
        return spanStr;
    }

    /**
     * Colors from start up to end, with end not included, so (2,5) colors characters 2 to 4; the
     * pair (0,0), or a start greater than end, counts as no match and adds no span.
     */
    private boolean getHilite(SpannableStringBuilder style, String text, int start, int end)
    {

        boolean had=false;
        if (!(start==0 && end ==0) && start<=end)
        {
            style.setSpan(new ForegroundColorSpan(this.highLightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            had=true;
        }
        return had;
    }
}
