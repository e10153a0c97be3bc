/*
 * Builds a tower background: optional smoke from the "khoi" object group, as two Khoi objects
 * differing only in their last argument, then the "toathap1" region attached as a sprite to the
 * background sprite. Nothing is animated or registered here beyond what Khoi does.
 */
package com.jaldevo.ninjakage.background;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.kageobject.Khoi;
import com.jaldevo.util.PipoUtils;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ToaThapBackGround implements GameConstants {


    public ToaThapBackGround(Scene scene,SpriteBackground spriteBackground, TMXTiledMap configmap, MainActivity activity) {
       //create object khoi
        TMXObjectGroup tog = PipoUtils.getObjectGroup(configmap,"khoi");
        // When the map has no "khoi" group, only the tower sprite is added.
        if (tog != null){
            ITextureRegion khoiregion = PipoUtils.getTextureRegion(configmap,"cuckhoi");

            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,0);
            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,4);
        }
        // The tower sits at the background sprite's origin, at the region's own size, and is
        // attached after the smoke objects are created.
        ITextureRegion thapregion = PipoUtils.getTextureRegion(configmap,"toathap1");
        Sprite thapsprite = new Sprite(0,0,thapregion,activity.getVertexBufferObjectManager());
        spriteBackground.getSprite().attachChild(thapsprite);
    }




}
