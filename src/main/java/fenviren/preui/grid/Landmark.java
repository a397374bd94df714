/*
 * Fixed map feature whose type, image and name come from the Landmarks table entry chosen by
 * number or by a code resolved through Binding.landmarkBinding. Its tile and tile effects are
 * looked up by its coordinates.
 */
package fenviren.preui.grid;

import fenviren.bindedobjects.Binding;
import fenviren.bindedobjects.Landmarks;
import fenviren.bindedobjects.Maps;
import fenviren.preui.objects.gui.Marker;

public class Landmark extends MapObject {
    
    public Landmarks landmark;
    
    public Landmark( int onX, int onY, int setType, Map setMap) {
        super( setMap, Landmarks.landmarks.get(setType).image);
        ofType = setType;
        landmark = Landmarks.landmarks.get(setType);
        mapCoords.x = onX;
        mapCoords.y = onY;
        isDrawn = true;
    }

    /**
     * The type code is resolved through Binding.landmarkBinding twice: once for the image and once for ofType.
     */
    public Landmark( int onX, int onY, String setTypeCode, Map setMap) {
        super( setMap, Landmarks.landmarks.get(Binding.getBinding( Binding.landmarkBinding,
                setTypeCode )).image);
        ofType = Binding.getBinding( Binding.landmarkBinding, setTypeCode );
        landmark = Landmarks.landmarks.get(ofType);
        mapCoords.x = onX;
        mapCoords.y = onY;
        isDrawn = true;
    }
    
    /**
     * Looks the tile up on Maps.currentMap, not on the map given to the constructor, so the result
     * belongs to whichever map is current.
     */
    @Override
    public Tile currentTile(){
            return Maps.currentMap.tile[mapCoords.getIntX()][mapCoords.getIntY()];
    }    

    /**
     * Returns null when the tile under the landmark has no effect with that code.
     */
    public TileEffect getEffectByCode( String byCode ){
        if ( ! currentTile().hasEffectByCode( byCode ))
            return null;
        else
            return currentTile().returnEffectByCode( byCode );
    }
    
    @Override
    public String name() {
        return landmark.LName;
    }

    @Override
    public Marker.MarkerType markerID() {
        return Marker.MarkerType.LandmarkMarker;
    }
    
    
    
}
