/*
 * Prepares global state at startup. It deletes the old log file, routes Slick logging through
 * Logs, and loads the log4j settings. It fills the binding code tables with empty maps and points
 * the last story list at the global one. Finally, it stores the "0" branch binding in Detonator.
 */
package fenviren.preui.objects.general;

import gnu.trove.map.hash.TObjectIntHashMap;

import java.io.File;

import org.apache.log4j.PropertyConfigurator;
import org.newdawn.slick.util.Log;

import fenviren.bindedobjects.Binding;
import fenviren.preui.agents.Detonator;
import fenviren.tex.StoryList;

public class Initializer {
	public static String logName;

	public static void Start() {

		// Set up logging
		File logs = new File(logName);
		// logName must be set before Start is called, because a null name makes the File
		// constructor throw.
		logs.delete();
		Log.setLogSystem(new Logs());

		// Log4j configuration file
		PropertyConfigurator.configure("log4j.properties");


		// Setup binding code tables
		for (int x = 0; x < 50; x++) {
			Binding.bindingCodes[x] = new TObjectIntHashMap();
		}

		// Setup binding list code tables
		Binding.bindingListCodes.add(new TObjectIntHashMap[10]);
		for (int x = 0; x < 10; x++) {
			Binding.bindingListCodes.get(0)[x] = new TObjectIntHashMap();
		}

		StoryList.lastStoryList = StoryList.globalStoryList;

		Detonator.INSTANCE.zeroBranch = Binding.getBinding(Binding.branchBinding, "0");
	}      
}
