/*
 * Adds smoke to a ghost-city background. When the config map has a "khoi" object group, two Khoi
 * objects are built from it with the "cuckhoi" region, on the background sprite and scene. They
 * differ only in their last argument.
 */
package com.jaldevo.ninjakage.background;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.kageobject.Khoi;
import com.jaldevo.util.PipoUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;

public class GhostCityBackground implements GameConstants {

    public GhostCityBackground(Scene scene, SpriteBackground spriteBackground, TMXTiledMap configmap,MainActivity activity){
       //tao khoi object khoi

        TMXObjectGroup tog = PipoUtils.getObjectGroup(configmap,"khoi");
        // Without a "khoi" group nothing is created and the "cuckhoi" region is never looked up.
        if (tog != null){
            ITextureRegion khoiregion = PipoUtils.getTextureRegion(configmap,"cuckhoi");

            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,0);
            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,4);
        }

    }


}
