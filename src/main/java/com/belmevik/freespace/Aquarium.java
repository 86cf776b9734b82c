/*
 * Draws an animated wallpaper scene onto a SurfaceHolder: a background bitmap, an optional bubble
 * stream, a list of moving sprites, and four overlay bitmaps placed between the sprites by layer.
 * An AquariumThread calls render() in a loop while doRender is true. render() first rebuilds the
 * sprite list from the per-type counts if settingsChanged is set, then locks the canvas and draws.
 * initialize() must run before start(), because it creates the thread, loads the bitmaps and fills
 * the list. When dayNight is on, the background is darkened according to the current hour by
 * drawing a tinted copy.
 */
package com.belmevik.freespace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.belmevik.freespace.fishes.batfish;
import com.belmevik.freespace.fishes.butterfly_fish;
import com.belmevik.freespace.fishes.clownfish;
import com.belmevik.freespace.fishes.jester_fish;
import com.belmevik.freespace.fishes.lionfish;
import com.belmevik.freespace.fishes.orange_airlines;
import com.belmevik.freespace.fishes.paper_plane;
import com.belmevik.freespace.fishes.parrotfish;
import com.belmevik.freespace.fishes.pipefish;
import com.belmevik.freespace.fishes.sea_turtle;
import com.belmevik.freespace.fishes.surgeonfish;
import com.belmevik.freespace.fishes.yellow_tang;

import java.util.ArrayList;
import java.util.Calendar;

public class Aquarium {
	private SurfaceHolder _surfaceHolder;
	private AquariumThread _aquariumThread;
	private ArrayList<Renderable> _fishes;
	private Bitmap _backgroundImage;
	private Bitmap _nightbackgroundImage;
	public int touchX;
	public int touchY;
	public int swidth = 480;
	public Boolean allfish = false;
	public int sheight = 800;
	public Context _context;
	public Boolean show_Caustics = true;
	public Boolean show_Bubbles = true;
	public Boolean vibrate = true;
	public Boolean dayNight = true;
	/**
	 * Per-type counts read by updateFishes(), which creates that many sprites of each type in this
	 * field order; 0 adds none of that type.
	 */
	public int fish1 = 1;	//Yellow Tang
	public int fish2 = 1;	//Bat Fish
	public int fish3 = 1;	//Pipe fish
	public int fish4 = 0;	//Parrot Fish
	public int fish5 = 0;	//Jester fish
	public int fish6 = 1;	//Butterfly fish
	public int fish7 = 0;	//Surgeon fish
	public int fish8 = 1;	//Clown Fish
	public int fish9 = 1;	//Lion Fish
	public int fish10 = 1;	//Sea Turtle
	public int fish11 = 0;	//Orange Airliner
	public int fish12 = 0;	//Paper plane
	/**
	 * Set by other code to ask for a rebuild of the sprite list; render() clears it before calling
	 * updateFishes().
	 */
	public Boolean settingsChanged = false;
	public boolean touched = false;

	private AnimatedSprite water;
	private BubbleStream myBubbles;

	private backgroundElement bgElement1;
	private backgroundElement bgElement2;
	private backgroundElement bgElement3;
	private backgroundElement bgElement4;

	private int fish_count = 0;
	private Paint paint = new Paint();

	/**
	 * Starts at -1, which matches no hour, so the first frame with dayNight on always computes
	 * light.
	 */
	public double prev_hour = -1;
	/**
	 * Brightness factor from 0 to 1; below 1 the tinted night bitmap is drawn instead of the plain
	 * background.
	 */
	public double light = 1;
	
	/**
	 * Volatile because AquariumThread reads it on its own thread while start(), pause() and stop()
	 * set it from the caller's thread.
	 */
	public volatile boolean doRender = false;

	public Aquarium() {

	}

	public void render() {

		// Rebuilding here, between frames on the render thread, keeps the list from changing while
		// onDraw iterates _fishes.
		if (settingsChanged) {
			settingsChanged = false;
			updateFishes();
		}

		Canvas c = null;
		try {
			// lockCanvas can return null; onDraw then throws on the null canvas and its
			// RuntimeException catch ends the frame, while the finally posts only a canvas that
			// was actually obtained.
			c = _surfaceHolder.lockCanvas(null);
			synchronized (_surfaceHolder) {
				onDraw(c);
			}
		} finally {
			if (c != null) {
				_surfaceHolder.unlockCanvasAndPost(c);
			}
		}
	}

	protected void onDraw(Canvas canvas) {
		try {
			renderBackGround(canvas);
			// loops is the 1-based position of the sprite just drawn; an overlay whose layer
			// equals it is painted right after that sprite, covering earlier sprites and lying
			// under later ones. With three sprites, layer 2 is drawn after the second sprite and
			// layer 3 after the third.
			int loops = 1;

			if (show_Bubbles)
				myBubbles.draw(canvas);

			for (Renderable element : _fishes) {
				// While touched is set, each drawn sprite bumps fish_count, and once the count
				// passes the list size it resets and touched clears; with 4 sprites, touched lasts
				// 5 sprite draws, so it runs into the next frame.
				if (touched) {
					fish_count++;
					if (fish_count > _fishes.size()) {
						fish_count = 0;
						touched = false;
					}
				}
				element.render(canvas);
				if (show_Caustics) {
					if (bgElement1.layer == loops) {
						bgElement1.draw(canvas);
					}
					if (bgElement2.layer == loops) {
						bgElement2.draw(canvas);
					}
					if (bgElement3.layer == loops) {
						bgElement3.draw(canvas);
					}
					if (bgElement4.layer == loops) {
						bgElement4.draw(canvas);
					}

				}
				loops++;
			}

			// After the loop, loops equals the sprite count plus one, so overlays whose layer
			// exceeds the number of sprites are drawn last, over everything; with two sprites,
			// layers 3, 4 and 5 land here.
			if (show_Caustics) {
				if (bgElement1.layer >= loops) {
					bgElement1.draw(canvas);
				}
				if (bgElement2.layer >= loops) {
					bgElement2.draw(canvas);
				}
				if (bgElement3.layer >= loops) {
					bgElement3.draw(canvas);
				}
				if (bgElement4.layer >= loops) {
					bgElement4.draw(canvas);
				}
			}
		} catch (RuntimeException e) {
		}

	}

	public void start() {
		_aquariumThread.switchOn();
	}
	
	/**
	 * Only clears doRender; the thread keeps looping with 200 ms naps until start() sets it again
	 * or stop() ends it.
	 */
	public void pause() {
		_aquariumThread.pause();
	}
	
	public void showMsg(String msg) {
		Toast.makeText(_context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Ends the loop, then waits for the thread; an interrupt during join just repeats the wait, so
	 * this returns only after run() has returned.
	 */
	public void stop() {
		_aquariumThread.switchOff();
		boolean retry = true;
		while (retry) {
			try {
				_aquariumThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// we may have to try again.
			}
		}
	}

	public int getLeft() {
		return 0;
	}

	/**
	 * Sprite scale grows with screen width and is 1.8 at the base width of 480: a 720-pixel-wide
	 * screen gives 1.8 * 720 / 480 = 2.7.
	 */
	public float getScale() {

		return (float) (1.8 * getRight() / 480);

	}

	public int getRight() {
		return swidth;
	}

	public int getHeight() {
		return sheight;
	}

	/**
	 * The context must be stored before loadBackground() and addFishes() use it, and swidth and
	 * sheight must already hold the screen size, because the bitmaps and the bubble stream are
	 * sized from them. inPurgeable lets the pixel memory of decoded bitmaps be reclaimed under
	 * memory pressure.
	 */
	public void initialize(Context context, SurfaceHolder surfaceHolder) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;

		_aquariumThread = new AquariumThread(this);

		_surfaceHolder = surfaceHolder;

		_fishes = new ArrayList<Renderable>();
		_context = context;

		bgElement1 = new backgroundElement(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.cloud_1, options), 50, 0,
				0.0f, getHeight() / 2, 1.0f, 1.0f, 4);

		loadBackground(1);

		addFishes();

		myBubbles = new BubbleStream(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.bubble, options),
				getRight(), getHeight(), getScale());

		// Demo mode replaces all counts with a fixed set of two clownfish, one sea_turtle and two
		// orange_airlines, rebuilds the list at once, and turns off dayNight, so renderBackGround
		// leaves light at its starting value of 1.
		if (Global.demo) {
			fish1 = fish2 = fish3 = fish4 = fish5 = fish6 = fish7 = fish8 = fish9 = fish10 = fish11 = fish12 = 0;

			fish10 = 1;
			fish11 = 2;
			fish8 = 2;

			updateFishes();
			dayNight = false;
		}

	}

	/**
	 * Seeds the list with a single jester_fish at (100, 100); the first updateFishes() call clears
	 * it.
	 */
	public void addFishes() {
		_fishes.add(new jester_fish(_context, this, new Point(100, 100), 2.0));

	}

	/**
	 * Discards all sprites and creates new ones, each at a random point within getRight() by
	 * getHeight(), so sprite positions and state are not kept across a rebuild.
	 */
	public void updateFishes() {

		_fishes.clear();

		for (int i = 1; i <= fish1; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new yellow_tang(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish2; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new batfish(_context, this, p, 2.0));
		}
		for (int i = 1; i <= fish3; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new pipefish(_context, this, p, 2.0));
		}
		for (int i = 1; i <= fish4; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new parrotfish(_context, this, p, 2.0));
		}
		for (int i = 1; i <= fish5; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new jester_fish(_context, this, p, 2.0));
		}
		for (int i = 1; i <= fish6; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new butterfly_fish(_context, this, p, 2.0));
		}
		for (int i = 1; i <= fish7; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new surgeonfish(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish8; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new clownfish(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish9; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new lionfish(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish10; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new sea_turtle(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish11; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new orange_airlines(_context, this, p, 2.0));
		}

		for (int i = 1; i <= fish12; i++) {
			Point p = new Point((int) (Math.random() * getRight()),
					(int) (Math.random() * getHeight()));
			_fishes.add(new paper_plane(_context, this, p, 2.0));
		}
	}

	/**
	 * Accepts backgrounds 1 to 11; any other number falls back to the first. It also recreates the
	 * four overlays, scaled by width/480 and height/800, for example 1.5 and 1.6 on a 720x1280
	 * screen.
	 */
	public void loadBackground(int i) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		switch (i) {

		case 1:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium1, options);
			break;
		case 2:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium2, options);
			break;
		case 3:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium3, options);
			break;
		case 4:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium4, options);
			break;
		case 5:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium5, options);
			break;
		case 6:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium6, options);
			break;
		case 7:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium7, options);
			break;
		case 8:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium8, options);
			break;
		case 9:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium9, options);
			break;
		case 10:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium10, options);
			break;
		case 11:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium11, options);
			break;
		default:
			_backgroundImage = BitmapFactory.decodeResource(
					_context.getResources(), R.drawable.aquarium1, options);
		}

		bgElement1 = new backgroundElement(BitmapFactory.decodeResource(
				_context.getResources(), R.drawable.cloud_1, options), 100, 200,
				0.37f, 0, (float) getRight() / 480, (float) getHeight() / 800,
				3);
		bgElement2 = new backgroundElement(BitmapFactory.decodeResource(
				_context.getResources(), R.drawable.cloud_2, options), 0, 280,
				0.23f, 0, (float) getRight() / 480, (float) getHeight() / 800,
				4);
		bgElement3 = new backgroundElement(BitmapFactory.decodeResource(
				_context.getResources(), R.drawable.cloud_3, options), 300, 150,
				-0.31f, 0, (float) getRight() / 480, (float) getHeight() / 800,
				2);
		bgElement4 = new backgroundElement(BitmapFactory.decodeResource(
				_context.getResources(), R.drawable.cloud_4, options), 10, 400,
				0.36f, 0, (float) getRight() / 480, (float) getHeight() / 800,
				5);

		// Stretches the background to exactly the screen size so it can be drawn at (0, 0) without
		// scaling each frame; the night copy from tintBitmap takes these same dimensions.
		_backgroundImage = Bitmap.createScaledBitmap(_backgroundImage,
				getRight(), getHeight(), true);

	}

	private void renderBackGround(Canvas canvas) {
		Calendar sDate = Calendar.getInstance();
		double hour = sDate.get(Calendar.HOUR_OF_DAY);

		if (dayNight) {

			// The hour is read on every frame, but light and the tinted bitmap are recomputed only
			// when the hour changes, so at most one new bitmap is built per hour.
			if (hour != prev_hour) {
				prev_hour = hour;
				light = 1;

				// Dusk ramps down from 17 to 20 (light 1, 0.75, 0.5, 0.25) and dawn ramps up from
				// 4 to 7 (0.25, 0.5, 0.75, 1); hours 21 through 3 are fully dark at 0, and all
				// other hours get full light.
				if (hour >= 17 && hour <= 20) {
					light = 1 - (((hour - 17)) / 4);
				} else if (hour >= 4 && hour <= 7) {
					light = 1 - ((7 - hour) / 4);
				} else if (hour > 20 || hour < 4) {
					light = 0;
				} else {
					light = 1;
				}

				if (light < 1) {
					tintBitmap(light);
				}

			}

		}

		// With dayNight off, light keeps its last value, so a tint computed earlier still applies.
		if (light < 1) {
			canvas.drawBitmap(_nightbackgroundImage, 0, 0, null);
		} else {
			canvas.drawBitmap(_backgroundImage, 0, 0, null);
		}

	}

	/**
	 * Builds a new bitmap the size of the background and draws the background into it through a
	 * MULTIPLY filter, which scales each channel by the tint colour. At light 0 the colour is (0,
	 * 54, 99); at light 0.5 it is (127, 154, 177).
	 */
	private void tintBitmap(double light) {
		_nightbackgroundImage = Bitmap.createBitmap(
				_backgroundImage.getWidth(), _backgroundImage.getHeight(),
				_backgroundImage.getConfig());
		double t = 255 * light;
		double u = 54 + (201 * (light));
		double v = 99 + (156 * (light));
		int c = Color.argb(255, (int) (t), (int) (u), (int) (v));
		paint.setColorFilter(new PorterDuffColorFilter(c,
				PorterDuff.Mode.MULTIPLY));
		Canvas canvas = new Canvas(_nightbackgroundImage);
		canvas.drawBitmap(_backgroundImage, 0, 0, paint);
	}

}
