/*
 * Loads the tracks listed in music.dat and plays them through Slick's Music class, keeping static
 * state about which track is playing. loadMusic first takes the musicenabled global trigger, then
 * parses each row. A "track" row appends a new entry, and a "file" row loads audio from the music
 * folder under the game data directory into the latest entry. play loops the chosen track at the
 * shared VOLUME and records it as currentTrack and lastPlayedTrack. setVolume also updates the
 * current track, and every play path does nothing while musicEnabled is false.
 */
package fenviren.bindedobjects;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.util.Log;

import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.general.Node;
import fenviren.preui.objects.general.TBoolean;
import fenviren.tex.StringAnalyst;

public class MusicTrack extends Node {
    public Music music;
    public static ArrayList<MusicTrack> musicList = new ArrayList<>();
    /**
     * After loadMusic this refers to the TBoolean held in globalTriggers, so changing that
     * trigger's value turns playback on or off.
     */
    public static TBoolean musicEnabled = new TBoolean(false);
    public static MusicTrack lastMusic;
    public static MusicTrack currentTrack = null;
    /**
     * Shared volume that every loop call uses; it defaults to three quarters of full volume.
     */
    private static float VOLUME = 0.75f;
    
    /**
     * @return the VOLUME
     */
    public static float getVolume() {
        return VOLUME;
    }

    /**
     * @param aVOLUME the VOLUME to set
     */
    public static void setVolume(float aVOLUME) {
        VOLUME = aVOLUME;
        if(currentTrack != null){
            // The new volume takes effect at once on the current track; other tracks pick it up
            // the next time play loops them.
            currentTrack.music.setVolume(aVOLUME);
        }
    }

    /**
     * @param aVOLUME the VOLUME to set
     */
    public static void setVolume(double aVOLUME) {
        // Narrows a double, for example 0.5 from a settings value, to the float overload.
        setVolume((float)aVOLUME);
    }
    
    
    public static void loadMusic(){
        // The file is looked up under the game data directory. If it is missing, musicEnabled stays
        // false.
        boolean validFile = new File(Detonator.INSTANCE.gameDataDir + "music.dat").exists();
        if(validFile){
            StringAnalyst reader = new StringAnalyst();
            musicEnabled = Detonator.INSTANCE.globalTriggers.get(Binding.getBinding(Binding.globalTriggerBinding, "musicenabled"));
            Log.info("Enable music: " + musicEnabled.value);
            reader.openFile("music.dat");
            while(!reader.eof){
                reader.readRow();
                analyzeStringForMusics(reader);
            }
            reader.closeFile();
        }
    }
    
    public static void analyzeStringForMusics(StringAnalyst analyst) {
        analyzeStringForMusics("-NO-", analyst);
    }

    public static void analyzeStringForMusics(String getString, StringAnalyst analyst) {
        if (!"-NO-".equals(getString)) {
            analyst.fullStr = getString;
        }

        analyst.getNextString();
        String nowStr = analyst.lastStr;
        boolean foundWord = false;
        if (nowStr.equals("track")) {
            musicList.add(new MusicTrack());
            lastMusic = musicList.get(musicList.size() - 1);
            lastMusic.ID = analyst.getBinding(Binding.musicBinding);
            foundWord = true;
        }

        if (nowStr.equals("file")) {
            try {
                // The file name is the next word on the row: "file theme.ogg" resolves to
                // gameDataDir + "music/theme.ogg".
                String path = Detonator.INSTANCE.gameDataDir + "music/" + analyst.getNextString();
                Log.info("Music: Looking for " + path);
                boolean validFile = new File(path).exists();
                if(validFile){
                    lastMusic.music = new Music(path, true);
                }else{
                    // When the file is missing, music stays null, and play then skips this track.
                    Log.info("Music: Can't find " + path);
                }
            } catch (SlickException ex) {
                // A load failure is logged here, and foundWord is still set below, so the row is
                // not also reported as unknown.
                Logger.getLogger(MusicTrack.class.getName()).log(Level.SEVERE, null, ex);
            }
            foundWord = true;
        }

        if (!foundWord && nowStr.length() > 2 && (!nowStr.startsWith("//"))) {
            Log.error("Unknown string: " + nowStr);
        }
    }
    
    public static void play(String byCode){
        if(musicEnabled.value){
            play(getMusicByCode(byCode));
        }
    }
    
    public static void stop(){
        if(currentTrack != null){
            // currentTrack is not cleared, so a later play of the same track is skipped by the
            // identity check; playLastTrack loops it again.
            currentTrack.music.stop();
        }
    }
    
    public static MusicTrack lastPlayedTrack;
    
    public static void playLastTrack(){
        if(musicEnabled.value){
            // Uses the track recorded by the latest successful play, looping at normal pitch and
            // the current VOLUME without changing currentTrack.
            lastPlayedTrack.music.loop(1f, VOLUME);
        }
    }
    
    public static void play(MusicTrack whichOne){
        if(musicEnabled.value && whichOne != null && whichOne.music != null){
            Log.info("MusicTrack music: " + whichOne.ID);
            // Requesting the track that is already current leaves it playing rather than
            // restarting it.
            if(currentTrack != whichOne){
                currentTrack = whichOne;
                
                lastPlayedTrack = currentTrack;
                
                currentTrack.music.loop(1f, VOLUME);
            }
        }
    }
    
    public static MusicTrack getMusicByID(int getCode){
        if (getCode != -1) {
            if (!musicList.isEmpty()) {
                // The ID is used directly as a list index; -1 and an empty list both give null.
                return musicList.get(getCode);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
    
    public static MusicTrack getMusicByCode(String getCode){
        // The code is lowercased before lookup, and -1 marks a code that the music binding does
        // not know.
        int setCode = Binding.readBinding(Binding.musicBinding, getCode.toLowerCase());
        if (setCode != -1) {

            if (musicList.size() >= setCode) {
                return musicList.get(setCode);
            }else{
                return null;
            }
        }else{
            return null;
        }
    }
}
