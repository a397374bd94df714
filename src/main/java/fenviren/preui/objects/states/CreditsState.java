/*
 * Builds the credits screen once, in the constructor: a centred title marker, a button group with
 * Website and Back options, two parallel columns of credit lines either side of the centre, and a
 * separate thanks line. Rendering draws every active marker, key presses are ignored, and clicks
 * are checked for the Website option's id before every click is passed to checkClickEffect.
 * Website opens a fixed address in the system's default browser through java.awt.Desktop, logging
 * any failure at SEVERE instead of propagating it.
 */
package fenviren.preui.objects.states;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

import fenviren.bindedobjects.Fonts;
import fenviren.bindedobjects.Images;
import fenviren.preui.agents.Detonator;
import fenviren.preui.objects.gui.InfoGroup;
import fenviren.preui.objects.gui.Marker;

/**
 * Credits state.
 */
public class CreditsState extends SlickStateTemplate{
    public final int upCoord = 500;
    public final int leftCoord  = 400;
    InfoGroup infoWindow2;
    Marker titleMarker;

    public CreditsState(GameContainer gc, int setStateID) throws SlickException {
        super(gc,setStateID);

        stateID = setStateID;
        // Both fonts are assigned before any group is created below, and the thanks group is later
        // built explicitly with infoFont.
        infoFont = Fonts.Droid_Sans_16_No_Outline;
        textFont = Fonts.Droid_Sans_16_No_Outline;

        // Later placements are computed from lastButtonImage, so the button images are loaded
        // before any of them.
        loadButton(Images.Button1_Black,Images.Button1_Gray);
        titleMarker = new Marker(Images.getImageByCode("team"),1,1);
        passMarkerNoHover(titleMarker);
        titleMarker.centerImage();

        // The group is centred horizontally on the button image and starts at the title image's
        // height, so the buttons sit below the title.
        actionButtons = addGroup(Images.getCenteredX(lastButtonImage),Images.getImageByCode("team").getHeight());
        // The id 77 is the value processClickedMarker tests with buttonClicked(77), so the two
        // numbers must stay equal.
        actionButtons.addOption("Website",77);
        actionButtons.addStateOption("Back",Detonator.INSTANCE.StoredMainMenuStateID);
        actionButtons.complete();
        // This column sits 200 px left of the centred button position and the second column 200 px
        // right of it. Each column gets five entries in the same order, so the i-th entry on the
        // left pairs with the i-th entry on the right.
        infoWindow = addInfoGroup(Images.getCenteredX(lastButtonImage)-200,Images.getCenteredY(lastButtonImage));
        infoWindow.addOption("Silverfox");
        infoWindow.addOption("The Night Heron");
        infoWindow.addOption("Bluequill");
        infoWindow.addOption("Redmaple");
        infoWindow.addOption("Tinlantern");
        infoWindow2 = addInfoGroup(Images.getCenteredX(lastButtonImage)+200,Images.getCenteredY(lastButtonImage));
        infoWindow2.addOption("Duct Tape Architect");
        infoWindow2.addOption("Preemptively Cool Watchmaker");
        infoWindow2.addOption("Magister of Euphonious Machines");
        infoWindow2.addOption("Savvy Wordmonger");
        infoWindow2.addOption("Illustrious Master of Arts");
        // Unlike the two columns, this group is constructed directly and registered through
        // passMarker. It shares the right column's x but uses the title image's height for y.
        InfoGroup thanks = new InfoGroup(Images.getCenteredX(lastButtonImage)+200,Images.getImageByCode("team").getHeight(),infoFont,this);
        // The offset is raised by 2 before the option is added.
        thanks.buttonYOffset += 2;
        thanks.addOption("Special thanks to linux.org.ru community, greyotter and pinecrest for invaluable assistance with fixing our launch script for Linux.");
        passMarker(thanks);
    }

    @Override
    public void init(GameContainer gc, StateBasedGame sbg) throws SlickException {
        super.init(gc,sbg);
    }

    @Override
    public void render(GameContainer gc, StateBasedGame sbg, Graphics gx) throws SlickException {
        // Everything is drawn through drawAllActive; the Graphics argument is not used.
        drawAllActive();
    }

    @Override
    public void update(GameContainer gc, StateBasedGame sbg, int delta) throws SlickException {
        super.update(gc,sbg,delta);
    }

    /**
     * Left empty, so no key does anything on this screen.
     */
    @Override
    public void processPressedKey(Input input, StateBasedGame game) {
    }
    @Override
    public void processClickedMarker(Marker clickedMarker, StateBasedGame Game){
        if(buttonClicked(77)){
            URI website = null;
            try {
                website = new URI("http://www.project-site.example");
            } catch (URISyntaxException ex) {
                Logger.getLogger(CreditsState.class.getName()).log(Level.SEVERE, null, ex);
            }
            Desktop desktop = Desktop.getDesktop();
            try {
                // browse hands the URI to the platform's default browser; an IOException is logged
                // and the screen stays active.
                desktop.browse(website);
            } catch (IOException ex) {
                Logger.getLogger(CreditsState.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Runs for every clicked marker, including after the Website action, so the Back option's
        // state change and any click effects are handled here.
        checkClickEffect(clickedMarker);
    }

    @Override
    public void enter(GameContainer container, StateBasedGame game) throws SlickException {
        super.enter(container,game);
    }
}
