package fenviren.gameobjects;

import java.util.ArrayList;

import fenviren.bindedobjects.LesserBindedValue;

  /**
   * Branch of research. Instances are kept in a static list.
   *
   */
 
  public class ResearchBranch extends LesserBindedValue{

		/**
		 * Research branches report binding type code -1.
		 */
		public int bindTypeCode(){
			return -1;
		}
		
		public static ArrayList<ResearchBranch> researchbranches=new ArrayList<ResearchBranch>();
		public static ResearchBranch lastResearchBranch;
		  
		public String name(){
			return LName;
		}
  }
