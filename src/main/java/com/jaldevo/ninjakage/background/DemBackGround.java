/*
 * Animates a background of conveyor strips and rotating gears whose positions come from object
 * groups in a TMX config map. The constructor builds the strip and gear models, sizes two
 * SpriteBatch objects to hold them, and attaches those batches plus two cropped copies of the
 * background image to the background sprite. It then draws once and registers two handlers on the
 * scene. A 0.05 s repeating timer advances the shared strip list and gear table. A per-frame
 * handler redraws both batches from that same state.
 */
package com.jaldevo.ninjakage.background;

import com.jaldevo.ninjakage.MainActivity;
import com.jaldevo.ninjakage.constants.GameConstants;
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

public class DemBackGround implements GameConstants {
    private ArrayList<BangChuyen> bangChuyens = new ArrayList<BangChuyen>();
    private ITextureRegion bangchuyenregion;
    private SpriteBatch bangchuyenbatch;
    private Hashtable<ITextureRegion,ArrayList<BanhRang>> banhrangs;
    private SpriteBatch spriteBatch;

    public DemBackGround(Scene scene,SpriteBackground spriteBackground, TMXTiledMap configmap, MainActivity activity) {
        // Tile 4 of the "dem" tileset is narrowed to a 12x4 texel area at (192,20), so each strip
        // is 4 px tall.
        bangchuyenregion = PipoUtils.getTextureRegion(configmap, "dem", 4);
        bangchuyenregion.setTextureY(20);
        bangchuyenregion.setTextureHeight(4);
        bangchuyenregion.setTextureX(192);
        bangchuyenregion.setTextureWidth(12);
        int bangchuyensize = 0;
        // Only the first group named "bangchuyen" (case-insensitive) is read because of the break
        // below; with no such group the strip batch gets capacity 0.
        for (TMXObjectGroup tog : configmap.getTMXObjectGroups()) {
            if (!tog.getName().equalsIgnoreCase("bangchuyen")) {
                continue;
            }
            for (TMXObject to : tog.getTMXObjects()) {
                // Strips that fit in the object's height at the 6 px pitch used below, e.g. height
                // 20 gives 3. The int += truncates, so the total equals the sum of (int)num and
                // matches the strips created below.
                float num = to.getHeight() / (bangchuyenregion.getHeight()+2);
                bangchuyensize +=num;
                // one strip per fitting row of this object, so the total matches the batch capacity
                for (int i = 0;i<(int)num;i++){
                    // Strips start stacked 6 px apart inside the object and store its top and
                    // bottom as the range they cycle through in move.
                    BangChuyen bc = new BangChuyen(to.getX(),to.getY()+(bangchuyenregion.getHeight()+2)*i,to.getY(),to.getY()+to.getHeight());
                    bangChuyens.add(bc);

                }
            }
            break;
        }
        // Capacity equals the number of strips, which refresh draws in full on every frame.
        bangchuyenbatch =new SpriteBatch(bangchuyenregion.getTexture(),bangchuyensize,activity.getVertexBufferObjectManager());
        spriteBackground.getSprite().attachChild(bangchuyenbatch);

//ve mat dat
        attachPartBG(spriteBackground, 0, 0, 295,240, activity);
        attachPartBG(spriteBackground, 0, 410, 295,70, activity);

        //ve banh rang
        banhrangs = new Hashtable<ITextureRegion,ArrayList<BanhRang>>();
        int bangrangsize = 0;
        // Four gear sizes, tiles 0 to 3 of "dem", each keyed to its own list of gears.
        ITextureRegion[] region = new ITextureRegion[4];
        for (int i = 0; i<region.length;i++) {
            region[i] = PipoUtils.getTiledTextureRegion(configmap, "dem",i);
            banhrangs.put(region[i],new ArrayList<BanhRang>());

        }
        // A group named "0" to "3" selects the gear region and the rotation step, in degrees per
        // tick, with the same index.
        String[] bname = new String[]{"0","1","2","3"};
        float[] velocity = new float[]{10,15,15,20};
        for (String b:bname) {
            for (TMXObjectGroup tog : configmap.getTMXObjectGroups()) {
                if (!tog.getName().equalsIgnoreCase(b)) {
                    continue;
                }
                int index = Integer.parseInt(b);
                // Gears in one group alternate direction in object order: the first turns forward,
                // the second backward, and so on.
                boolean flag = true;
                for (TMXObject to : tog.getTMXObjects()) {
                    // The object's y is taken as the gear's bottom edge, so the sprite is lifted
                    // by the region height.
                    BanhRang br = new BanhRang(to.getX(),to.getY()-region[index].getHeight(),0,velocity[index],flag);
                    banhrangs.get(region[index]).add(br);
                    if (!flag){
                        flag = true;
                    }
                    else
                        flag = false;
                }
                break;
            }
        }
        // Capacity counts every object in any group named "0" to "3", including duplicate groups
        // skipped above, so it is never below the number of gears drawn.
        for (TMXObjectGroup tog : configmap.getTMXObjectGroups()) {
            if(PipoUtils.inside(bname,tog.getName()))
                bangrangsize+=tog.getTMXObjects().size();
        }
        // All four gear regions go into one batch built on region[0]'s texture, which relies on
        // them sharing that texture.
        spriteBatch = new SpriteBatch(region[0].getTexture(),bangrangsize,activity.getVertexBufferObjectManager());
        spriteBackground.getSprite().attachChild(spriteBatch);
        // Fills both batches once so the scene shows them before the first update runs.
        refresh();
        // State advances 20 times a second regardless of frame rate, while drawing follows every
        // frame.
        scene.registerUpdateHandler(new TimerHandler(0.05f,true,new BGCallBack()));
        scene.registerUpdateHandler(new BGHandler());

    }

    /**
     * Copies the background's own region and crops it to the given rectangle at the same position,
     * so the sprite lines up exactly with the image beneath.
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
     * Queues every gear with its current angle and every strip at its current y, then submits both
     * batches, rebuilding their contents from the model state each call.
     */
    public void refresh(){
        for (Iterator<ITextureRegion> iterator = banhrangs.keySet().iterator();iterator.hasNext();){
            ITextureRegion region = iterator.next();
            for (BanhRang banhRang:banhrangs.get(region)){
                // Arguments after the size are rotation in degrees and RGBA 1,1,1,1, an untinted
                // and opaque sprite.
                spriteBatch.drawWithoutChecks(region,banhRang.posX,banhRang.posY,region.getWidth(),region.getHeight(),banhRang.degree,1,1,1,1);
            }
        }
        for (BangChuyen bangChuyen:bangChuyens){
            bangchuyenbatch.drawWithoutChecks(bangchuyenregion,bangChuyen.posX,bangChuyen.posY,bangchuyenregion.getWidth(),bangchuyenregion.getHeight(),1,1,1,1);
        }
        spriteBatch.submit();
        bangchuyenbatch.submit();
    }

    /**
     * One conveyor strip that slides down and wraps within its object's vertical range.
     */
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

        /**
         * Moves 0.5 px per tick, about 10 px a second. With minY 100 and maxY 120, a strip at
         * 119.5 reaches 120 and jumps back to 100.
         */
        public void move(){
            posY +=0.5;
            posY = posY >= maxY ? minY:posY;
        }
    }

    /**
     * One gear with its own angle, step and direction.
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
         * Adds or subtracts the step and resets to 0 once the magnitude reaches 360. A step of 15
         * goes 345 to 360 to 0, and a backward step of 10 goes -350 to -360 to 0.
         */
        public void xoay(){
            degree = degree + (forward?velocity:-velocity);
            degree = Math.abs(degree)>=360 ? 0:degree;
        }
    }

    /**
     * Runs every 0.05 s and changes only model state; drawing is left to BGHandler.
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

            //move bang chuyen
            for (BangChuyen bangChuyen:bangChuyens){
                bangChuyen.move();
            }
        }
    }

    /**
     * Redraws on every engine update; reset has nothing to restore.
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
