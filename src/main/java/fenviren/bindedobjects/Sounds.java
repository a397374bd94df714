/*
 * Reads sound definitions from sound.dat in the game data directory and plays them one at a time.
 * Loading goes row by row: a "sound" row appends a new entry and makes it lastSound, and a later
 * "file" row loads audio into that entry, so a "file" row has to come after a "sound" row. Sounds
 * are looked up by position in soundList, and currentSound remembers the last one played so that
 * stop() can halt it.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

public class Sounds extends Node {

  public static ArrayList<Sounds> soundList = new ArrayList<Sounds>();
  public static TBoolean soundEnabled = new TBoolean(true);

  public Sound sound;

  public static Sounds lastSound;

  public static Sounds currentSound = null;

  /**
   * If sound.dat is absent, nothing is loaded and soundList stays empty.
   */
  public static void loadSounds() {
    boolean validFile = new File(Detonator.INSTANCE.gameDataDir + "sound.dat").exists();
    if (validFile) {
      StringAnalyst reader = new StringAnalyst();
      reader.openFile("sound.dat");
      while (!reader.eof) {
        reader.readRow();
        analyzeStringForSounds(reader);
      }

      reader.closeFile();
    }
  }

  public static void analyzeStringForSounds(StringAnalyst analyst) {
    analyzeStringForSounds("-NO-", analyst);
  }

  public static void analyzeStringForSounds(String getString, StringAnalyst analyst) {
    if (!("-NO-".equals(getString))) {
      analyst.fullStr = getString;
    }

    analyst.getNextString();
    String nowStr = analyst.lastStr;

    boolean withResult = false;

    if (nowStr.equals("sound")) {
      Sounds.soundList.add(new Sounds());
      Sounds.lastSound = Sounds.soundList.get(Sounds.soundList.size() - 1);
      Sounds.lastSound.ID = analyst.getBinding(Binding.soundBinding);
      withResult = true;
    }

    if (nowStr.equals("file")) {
      try {
        // The file name is the next token, resolved under the "sounds/" subfolder of the game data
        // directory. A missing file only logs a message, so that entry keeps a null sound.
        String path = Detonator.INSTANCE.gameDataDir + "sounds/" + analyst.getNextString();
        Log.info("Sounds: Looking for " + path);
        boolean validFile = new File(path).exists();
        if (validFile) {
          Sounds.lastSound.sound = new Sound(path);
        } else {
          Log.info("Music: can't find " + path);
        }
      } catch (SlickException ex) {
        Logger.getLogger(org.newdawn.slick.Sound.class.getName()).log(Level.SEVERE, null, ex);
      }

      withResult = true;
    }

    // Rows of two characters or fewer, and rows starting with "//", are skipped without an error.
    if ((!withResult) && (nowStr.length() > 2) && (!(nowStr.startsWith("//")))) {
      Log.error("Unknown string: " + nowStr);
    }
  }

  public static void stop() {
    if (currentSound != null) {
      currentSound.sound.stop();
    }
  }

  public static void play(String whichOne) {
    if (soundEnabled.value) {
      // The code is turned into a soundList index through the sound binding.
      play(getSoundByCode(whichOne));
    }
  }

  public static void play(Sounds whichOne) {
    if (soundEnabled.value) {
      Log.info("Sounds playing: " + whichOne.ID);
      // Entries whose file was never loaded are skipped without a sound, and currentSound is left
      // unchanged.
      if (whichOne.sound != null) {
        if (currentSound != whichOne) {
          currentSound = whichOne;
        }

        // Slick's Sound.play(pitch, volume) runs at normal pitch and a fixed low volume of 0.08.
        currentSound.sound.play(1.0f, 0.08f);
      }
    }
  }

  public static Sounds getSoundByID(int getCode) {
    // The argument is a list position, not a bound ID; the two agree only if IDs are bound in load
    // order.
    return soundList.get(getCode);
  }
  
  public static Sounds getSoundByCode(String getCode) {
    return soundList.get(Binding.readBinding(Binding.soundBinding, getCode.toLowerCase()));
  }
}
