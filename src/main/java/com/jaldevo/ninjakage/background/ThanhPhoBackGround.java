/*
 * Builds a city background with optional smoke, a cropped strip of the background image and
 * rotating gears placed from TMX object groups "0" to "3". The constructor creates the gear models
 * and sizes one SpriteBatch to them. It draws that batch once, then registers a 0.05 s repeating
 * timer that turns the gears and a per-frame handler that redraws the batch. Both handlers work on
 * the shared gear table.
 */
package com.jaldevo.ninjakage.background;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
import com.jaldevo.ninjakage.kageobject.Khoi;
import com.jaldevo.util.PipoUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.opengl.texture.region.ITextureRegion;

public class ThanhPhoBackGround implements GameConstants {
    private Hashtable<ITextureRegion,ArrayList<BanhRang>> banhrangs;
    private SpriteBatch spriteBatch;

    public ThanhPhoBackGround(Scene scene,SpriteBackground spriteBackground, TMXTiledMap configmap, MainActivity activity) {
       //create object khoi
        TMXObjectGroup tog = PipoUtils.getObjectGroup(configmap,"khoi");
        // Smoke is created only when the map has a "khoi" group; otherwise the "cuckhoi" region is
        // not looked up.
        if (tog != null){
            ITextureRegion khoiregion = PipoUtils.getTextureRegion(configmap,"cuckhoi");

            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,0);
            new Khoi(tog,khoiregion,spriteBackground.getSprite(),scene,activity,4);
        }
        // An 800x108 crop at y 372 is attached before the gear batch, so gears draw over it.
        attachPartBG(spriteBackground, 0, 372, 800,108, activity);


        //ve banh rang
        banhrangs = new Hashtable<ITextureRegion,ArrayList<BanhRang>>();
        int bangrangsize = 0;
        // Gear regions are tiles 0 to 3 of the "dem" tileset, each keyed to its own gear list.
        ITextureRegion[] region = new ITextureRegion[4];
        for (int i = 0; i<region.length;i++) {
            region[i] = PipoUtils.getTiledTextureRegion(configmap, "dem",i);
            banhrangs.put(region[i],new ArrayList<BanhRang>());

        }
        // The group name doubles as the index into the region and rotation-step arrays.
        String[] bname = new String[]{"0","1","2","3"};
        float[] velocity = new float[]{10,15,15,20};
        for (String b:bname) {
            for (TMXObjectGroup tog1 : configmap.getTMXObjectGroups()) {
                if (!tog1.getName().equalsIgnoreCase(b)) {
                    continue;
                }
                int index = Integer.parseInt(b);
                // Neighbouring gears in a group turn in opposite directions, starting forward.
                boolean flag = true;
                for (TMXObject to : tog1.getTMXObjects()) {
                    // The object's y marks the gear's bottom edge, so the region height is
                    // subtracted.
                    BanhRang br = new BanhRang(to.getX(),to.getY()-region[index].getHeight(),0,velocity[index],flag);
                    banhrangs.get(region[index]).add(br);
                    if (!flag){
                        flag = true;
                    }
                    else
                        flag = false;
                }
                // Only the first group with each name is used.
                break;
            }
        }
        // Counts objects in every group named "0" to "3", so capacity covers at least all gears
        // created above.
        for (TMXObjectGroup tog1 : configmap.getTMXObjectGroups()) {
            if(PipoUtils.inside(bname,tog1.getName()))
                bangrangsize+=tog1.getTMXObjects().size();
        }
        // A single batch on region[0]'s texture draws all four gear regions, which works only if
        // they share that texture.
        spriteBatch = new SpriteBatch(region[0].getTexture(),bangrangsize,activity.getVertexBufferObjectManager());
        spriteBackground.getSprite().attachChild(spriteBatch);
        // Initial draw so gears are visible before the first update.
        refresh();
        // Gear angles step 20 times a second; the batch is rebuilt every frame.
        scene.registerUpdateHandler(new TimerHandler(0.05f,true,new BGCallBack()));
        scene.registerUpdateHandler(new BGHandler());

    }

    /**
     * Cropped copy of the background's region, placed at the crop's own coordinates so it overlays
     * the image exactly.
     */
    private void attachPartBG(SpriteBackground spriteBackground, float posX, float posY, float width,float height,MainActivity activity){
        ITextureRegion region = spriteBackground.getSprite().getTextureRegion().deepCopy();
        region.setTexturePosition(posX,posY);
        region.setTextureWidth(width);
        region.setTextureHeight(height);
        Sprite tmp = new Sprite(posX,posY,region,activity.getVertexBufferObjectManager());
        spriteBackground.getSprite().attachChild(tmp);
    }

    /**
     * Queues each gear at its current angle, untinted and opaque, then submits the batch.
     */
    public void refresh(){
        for (Iterator<ITextureRegion> iterator = banhrangs.keySet().iterator();iterator.hasNext();){
            ITextureRegion region = iterator.next();
            for (BanhRang banhRang:banhrangs.get(region)){
                spriteBatch.drawWithoutChecks(region,banhRang.posX,banhRang.posY,region.getWidth(),region.getHeight(),banhRang.degree,1,1,1,1);
            }
        }
        spriteBatch.submit();
    }

    private final class BangChuyen{
        float posX;
        float posY;
        float minY;
        float maxY;
        private BangChuyen(float posX,float posY,float minY,float maxY){
            this.posX = posX;
            this.posY = posY;
            this.minY = minY;
            this.maxY = maxY;
        }

        public void move(){
            posY +=0.5;
            posY = posY >= maxY ? minY:posY;
        }
    }

    /**
     * One gear with position, angle, step and direction.
     */
    private final class BanhRang{
        float posX;
        float posY;
        float degree;
        boolean forward;
        float velocity;
        private BanhRang(float posX,float posY,float degree,float velocity,boolean forward){
            this.posX = posX;
            this.posY = posY;
            this.degree = degree;
            this.forward = forward;
            this.velocity = velocity;
        }

        /**
         * Steps the angle and wraps to 0 at a magnitude of 360. With a step of 20, 340 goes to 360
         * and then to 0.
         */
        public void xoay(){
            degree = degree + (forward?velocity:-velocity);
            degree = Math.abs(degree)>=360 ? 0:degree;
        }
    }

    /**
     * Only turns gears on each 0.05 s tick; drawing happens in BGHandler.
     */
    private final class BGCallBack implements ITimerCallback {
        @Override
        public void onTimePassed(TimerHandler timerHandler) {

            for (Iterator<ITextureRegion> iterator = banhrangs.keySet().iterator();iterator.hasNext();){
                ITextureRegion region = iterator.next();
                for (BanhRang banhRang:banhrangs.get(region)){
                    banhRang.xoay();
                }
            }
        }
    }

    /**
     * Redraws the gear batch on every engine update; reset is a no-op.
     */
    private final class BGHandler implements IUpdateHandler{

        @Override
        public void onUpdate(float pSecondsElapsed) {
            refresh();
        }

        @Override
        public void reset() {

        }
    }
}
