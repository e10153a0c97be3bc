// Stand-in for AndEngine: game activity.
package org.andengine.ui.activity;
public abstract class SimpleBaseGameActivity extends BaseGameActivity {
}
