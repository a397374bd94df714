/*
 * Loads domain records from domains.dat into a static list and finds them by code or by index.
 * Each row is dispatched on its first token. A "domain" row appends a record and binds its ID,
 * while "name" and "desc" rows fill in the latest one.
 */
package fenviren.bindedobjects;

import java.util.ArrayList;

import org.newdawn.slick.util.Log;

import fenviren.tex.StringAnalyst;

public class Domain extends LesserBindedValue {

    static public ArrayList<Domain> domains = new ArrayList<Domain>();

    public static void loadDomains() {

        if (StringAnalyst.isFileExist("domains.dat")) {
            StringAnalyst reader = new StringAnalyst();
            reader.openFile("domains.dat");
            while (!reader.eof) {
                reader.readRow();
                analyzeStringForDomains(reader);
            }
            reader.closeFile();
        }

    }

    /**
     * Record that name and desc rows write into; null until the first domain row.
     */
    public static Domain lastDomain;

    public static void analyzeStringForDomains(StringAnalyst analyst) {
        analyzeStringForDomains("-NO-", analyst);
    }

    public static void analyzeStringForDomains(String getString, StringAnalyst analyst) {
        
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

		analyst.getNextString();
		String nowStr = analyst.lastStr;

		boolean withResult = false;


        if (nowStr.equals("domain")) {
            domains.add(new Domain());
            lastDomain = domains.get(domains.size() - 1);
            lastDomain.ID = analyst.getBinding(Binding.domainBinding);
            withResult = true;
        }

        if (nowStr.equals("name")) {
            lastDomain.LName = analyst.getNextString();
            withResult = true;
        }

        if (nowStr.equals("desc")) {
            // Takes the rest of the row rather than a single token.
            lastDomain.desc = analyst.restOfRow();
            withResult = true;
        }

		if (!withResult && nowStr.length() > 2 && !nowStr.startsWith("//")) {
			Log.error("Unknown string: " + nowStr);
		}



    }

    @Override
    public String name() {
        return LName;
    }

    @Override
    public int bindTypeCode() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * Lowercases the code and uses its binding ID as the list index, which works when records were
     * added in the order their codes were bound.
     */
    public static Domain getDomainByCode(String byCode){
        return domains.get(Binding.readBinding(Binding.domainBinding, byCode.toLowerCase()));
    }

     public static Domain getDomainByID(int byID){
        return domains.get(byID);
     }
    
}
