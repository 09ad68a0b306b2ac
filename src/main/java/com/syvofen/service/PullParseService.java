/*
 * Reads a UTF-8 XML stream of province elements into a list of Cityinfo objects using Android's
 * pull parser. The outer loop dispatches on event type: START_DOCUMENT creates the list, a
 * province START_TAG opens a Cityinfo and an inner loop consumes its children, and the province
 * END_TAG appends it. The current Cityinfo is carried between those two branches in a local
 * variable.
 */
package com.syvofen.service;

import android.util.Xml;

import com.syvofen.model.Cityinfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 自定义XML解析类，用于解析城市
 *
 */
public class PullParseService {


    /**
     * The id comes from the tag's first attribute by position, while the province name is looked
     * up by attribute name, so attribute order in the XML decides which value becomes the id.
     */
    public static List<Cityinfo> Cityinfos(InputStream is) throws Exception {
        List<Cityinfo> cityinfos = null;
        Cityinfo cityinfo = null;

        //获取pull解析器对象
        XmlPullParser parser = Xml.newPullParser();
        //初始化解析器
        parser.setInput(is, "UTF-8");

        //获取当前事件类型
        int eventtype = parser.getEventType();

        while (eventtype != XmlPullParser.END_DOCUMENT) {
            switch (eventtype) {
                case XmlPullParser.START_DOCUMENT:
                    cityinfos = new ArrayList<>();
                    break;
                case XmlPullParser.START_TAG:
                    if ("province".equals(parser.getName())) {
                        cityinfo = new Cityinfo();
                        cityinfo.setId(parser.getAttributeValue(0));
                        cityinfo.setProvince(parser.getAttributeValue(null, "name"));
                        int event_em = parser.getEventType();
                        // The inner loop starts on the province START_TAG itself and runs until
                        // the first province END_TAG. It passes every nested city's name attribute
                        // to setCity in document order.
                        while (event_em != XmlPullParser.END_TAG || !"province".equals(parser.getName())) {
                            switch (event_em) {
                                case XmlPullParser.START_TAG:
                                    if ("city".equals(parser.getName())) {
                                        cityinfo.setCity(parser.getAttributeValue(null, "name"));
                                    }
                                    break;
                            }
                            event_em = parser.next();
                        }
                        // Stops on the province's END_TAG, which the outer loop handles next.
                        eventtype = event_em;
                        continue;

                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("province".equals(parser.getName())) {
                        cityinfos.add(cityinfo);
                        cityinfo = null;
                    }
                    break;
            }
            //事件点的跳转
            eventtype = parser.next();
        }
        return cityinfos;
    }


}
