package fenviren.tex;

import java.util.ArrayList;

import fenviren.bindedobjects.Req;

public class ReqList extends ArrayList<Req> {

	public static ReqList lastReqList;
	
	/**
	 * A ReqList is fulfilled if it's empty, or if its objects are ALL fulfilled.
	 */
	public boolean isFulfilled() {
		// An empty list stays true, and the first unmet requirement ends the scan.
		boolean result=true;
		for (Req r:this) {
			if (!r.isFulfilled()) {
				result=false;
				break;
			}
		}
		return result;
	}
}
