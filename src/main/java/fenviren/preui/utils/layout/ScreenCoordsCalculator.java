package fenviren.preui.utils.layout;

import fenviren.preui.grid.MapObject;

/**
 * Square-grid layout: one map cell maps to one full image size in pixels.
 */
public class ScreenCoordsCalculator implements AbstractScreenCoordsCalculator {


    /**
     * Calculates and writes object.screenCoords - object's coordinates, relative to the eye top-left corner.
     * Also sets object.onScreen and object.isDrawn, according to current eye viewpoint.
     *
     * @param object
     */
    @Override
    public void calculateScreenCoords(MapObject object) {
        // Visibility starts true and each failed check only clears it.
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
        //теперь переводим в пикселы
        object.screenCoords.x = 0 + (object.imageLink.getWidth()) * object.screenCoords.x + MapObject.screenOffsetX;
        object.screenCoords.y = 0 + (object.imageLink.getHeight()) * object.screenCoords.y + MapObject.screenOffsetY;

        // isDrawn always mirrors onScreen after the call.
        if (!object.onScreen) {
            object.isDrawn = false;
        } else {
            object.isDrawn = true;
        }
    }
}
