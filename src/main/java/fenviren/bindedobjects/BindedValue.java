/*
 * Base for named, described game definitions, each with its own requirement list and action list
 * returned by the overridden getters.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;
import java.util.Iterator;

import org.newdawn.slick.util.Log;

import fenviren.preui.objects.general.Node;
import fenviren.tex.ActList;
import fenviren.tex.ReqList;

public abstract class BindedValue extends Node {

    public String LName;
    public String desc;
    public abstract int bindTypeCode();

    public ReqList reqs = new ReqList();
    public ActList acts = new ActList();

    /**
     * Logs the LName of each entry between start and end markers; entries are cast to BindedValue
     * as they are read, so the list must hold only such values.
     */
    public static void outputAll(ArrayList fromList) {


        Log.info("Start outputting all values");

        Iterator<BindedValue> i = fromList.iterator();
        while (i.hasNext()) {
            BindedValue nowValue = i.next();
            Log.info(nowValue.LName);
        }


        Log.info("End outputting all values");

    }


    @Override
    public ReqList getReqList() {
        return this.reqs;
    }

    @Override
    public ActList getActList() {
        return this.acts;
    }

}
