package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

/** Isometric (rombical) map coordinate calculator.
 *
 *
 */
public class IsometricScreenCoordsCalculator implements AbstractScreenCoordsCalculator {


    /**
     * Calculates and writes object.screenCoords - object's coordinates, relative to the eye top-left corner.
     * Also sets object.onScreen and object.isDrawn, according to current eye viewpoint.
     *
     * @param object
     */
    @Override
    public void calculateScreenCoords(MapObject object) {
        // Visibility starts true and each failed check only clears it, so the four checks can run
        // in any order.
        object.onScreen = true;
        //первый шаг. проверяем видимость:
        if (object.onMap.eyePosition.x > object.mapCoords.x + 1) {
            object.onScreen = false;
        }
        if (object.onMap.eyePosition.y > object.mapCoords.y) {
            object.onScreen = false;
        }

        //второй шаг. расчитываем экранные координаты относительно позиции глаза.
        object.screenCoords.x = object.mapCoords.x - object.onMap.eyePosition.x;
        object.screenCoords.y = object.mapCoords.y - object.onMap.eyePosition.y;

        if (object.screenCoords.x > object.onMap.eyeSizeX) {
            object.onScreen = false;
        }
        if (object.screenCoords.getIntY() > object.onMap.eyeSizeY) {
            object.onScreen = false;
        }

        // Horizontal step is half an image width per map step. With eye at 0, mapCoords (3,2) and
        // width 64: 64 + 32*2 = 128 here, then 32*(2-1) more below, so 160 plus offset.
        object.screenCoords.x = object.imageLink.getWidth() + (object.imageLink.getWidth() / 2) * (object.screenCoords.x - 1) + MapObject.screenOffsetX;
        object.screenCoords.y = object.screenCoords.y + MapObject.screenOffsetY;

        // These rows shift by half an image height per map step: each x step raises the object and
        // each y step lowers it.
        object.screenCoords.y = object.screenCoords.y - (object.imageLink.getHeight() / 2) * (object.mapCoords.x - 1);
        object.screenCoords.y = object.screenCoords.y + (object.imageLink.getHeight() / 2) * (object.mapCoords.y - 1);

        object.screenCoords.x = object.screenCoords.x + (object.imageLink.getWidth() / 2) * (object.mapCoords.y - 1);

        // isDrawn always mirrors onScreen after the call.
        if (!object.onScreen) {
            object.isDrawn = false;
        } else {
            object.isDrawn = true;
        }
    }
}
