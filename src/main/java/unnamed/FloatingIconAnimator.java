/*
 * Plays a burst of small image particles from a point over an Activity window. The constructor
 * builds 24 hidden image views in a full-size layer. start() attaches that layer to the window's
 * decor view and animates 18 of the views, each on its own ValueAnimator. ParticleUpdateListener
 * moves and fades each particle on every frame. ParticleAnimatorListener counts running animations
 * in runningCount and detaches the layer when the count falls to zero.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class FloatingIconAnimator 
{
	/** 粒子视图 */
	private ArrayList<View> views = new ArrayList<View>();
	
	/** 粒子起始位置坐标 */
	private int centerX = 0;
	private int centerY = 0; 

	/** 外层容器  */
	ViewGroup container = null;
	/**
	 * Full-size layer that holds every particle; start() attaches it and ParticleAnimatorListener
	 * removes it.
	 */
	RelativeLayout particleLayout = null; //粒子视图自成一层以便动画呈现

	/** 当前正在播放的动画数 */
	public int runningCount = 0;
	/** 位置是否居中 */
	boolean centered = false;

	/**
	 * @param context
	 * @param x 起始点横坐标
	 * @param y 起始点纵坐标
	 */
	public FloatingIconAnimator(Context context, int x, int y) 
	{
		// A null or non-Activity context leaves container null, and no particles are built.
		if (context == null || !(context instanceof Activity))
			return ;
		// 获取窗口容器为动画容器
		container = (ViewGroup) ((Activity)context).getWindow().getDecorView(); 

		initParticles(context, x, y);
	}

	/**
	 * 初始化粒子视图
	 * @param context
	 * @param x
	 * @param y
	 */
	private void initParticles(Context context , int x, int y)
	{
		if (container == null || !(container instanceof ViewGroup))
			return ;
		
		// 第一张粒子图片的资源id，其余图片id依次递增
		final int particle = R.drawable.particle_1;
		// centered still holds its initial false when the constructor calls this method, so the
		// start point is always x, y.
		if(centered)
		{
			// 居中处理
			centerX = container.getMeasuredWidth() / 2;
			centerY = container.getMeasuredHeight() / 2;
		}
		else
		{
			//左上角处理
			centerX = x;
			centerY = y;
		}

		particleLayout = new RelativeLayout(context);
		particleLayout.setLayoutParams(new RelativeLayout.LayoutParams(  
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		views.clear();
		
		//布局参数
		ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		((RelativeLayout.LayoutParams) layoutParams).setMargins(centerX, centerY, 0, 0);

		// All 24 views share one params object whose margins place them at the start point; the
		// update listener treats those margins as the origin, and the end listener restores them.
		// Each loop adds image particle+i and its mirror particle+11-i, so i=0 adds images 0 and
		// 11.
		for (int i = 0; i < 12; i+=2) 
		{
			ImageView v = new ImageView(context);
			v.setImageBitmap(decodeScaledBitmap(context, particle + i));
			v.setImageBitmap(decodeScaledBitmap(context, particle + i));
			v.setLayoutParams(layoutParams);
			v.setVisibility(View.INVISIBLE);
			views.add(v);
			
			//镜像序号的粒子图片
			ImageView v2 = new ImageView(context);
			v2.setImageBitmap(decodeScaledBitmap(context, particle + 12 - i - 1));
			v2.setLayoutParams(layoutParams);
			v2.setVisibility(View.INVISIBLE);
			views.add(v2);
			
			// 添加到容器中
			particleLayout.addView(v);
			particleLayout.addView(v2);
		}
		
		for (int i = 1; i < 12; i+=2) 
		{
			ImageView v = new ImageView(context);
			v.setImageBitmap(decodeScaledBitmap(context, particle + i));
			v.setImageBitmap(decodeScaledBitmap(context, particle + i));
			v.setLayoutParams(layoutParams);
			v.setVisibility(View.INVISIBLE);
			views.add(v);
			
			//镜像序号的粒子图片
			ImageView v2 = new ImageView(context);
			v2.setImageBitmap(decodeScaledBitmap(context, particle + 12 - i - 1));
			v2.setLayoutParams(layoutParams);
			v2.setVisibility(View.INVISIBLE);
			views.add(v2);
			
			// 添加到容器中
			particleLayout.addView(v);
			particleLayout.addView(v2);
		}
	}

	/**
	 * Reads only the bounds first, then decodes the full image and scales each side to 90%,
	 * truncating, so 40x30 becomes 36x27.
	 */
	private Bitmap decodeScaledBitmap(Context context, int resId) 
	{
		//缩放图片到约90%
		float scale = 0.9f;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), resId, options);

		// 计算缩放后的尺寸
		int reqWidth = (int) (scale * options.outWidth);
		int reqHeight = (int) (scale * options.outHeight);

		options.inJustDecodeBounds = false;
		Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
		Bitmap scalebitmap = Bitmap.createScaledBitmap(sourceBitmap, reqWidth , reqHeight , true);
		return scalebitmap;
	}

	/**
	 * 开启动画
	 */
	public void start()
	{
		int total = views.size();

		//如果结束了，就重置总数
		if (runningCount <= 0) {
			// A new burst starts only when no animation is counted as running, so a call during
			// playback does nothing.
			runningCount = 0;
			//将整个动画添加到我们的布局中去
			container.addView(particleLayout);
			//初始化动画，并启动
			for (int i = 0 ; i < total; i++)
			{
				//跳过首尾各3个粒子
				if (i < 3 || i >= total - 3)
					continue;

				// Only indices 3 to 20 of the 24 views are animated, 18 particles in all.
				View v = views.get(i);
				float offset = (float)i * 1.0f / (float)total;

				float variance = 0.3f;
				// 水平、上下坐标
				float horOffset = (float) Math.sin(Math.PI * offset - Math.PI/2);
				float verOffset = (float) Math.sin(Math.PI * ( 0.15f  + 0.7f * offset));
				int va = 26;
				// offset is i/24 and sets the direction. For i=3, horOffset is about -0.92, so hp
				// falls between about -31 and -24; the random part pushes it away from zero.
				int hp = (int) (va * horOffset + ((horOffset < 0) ? ((float)-va * (float)Math .random() * variance) : ((float)va * (float)Math.random() * variance)));

				int h = 156;  
				// For i=3, verOffset is about 0.68, which gives vp = 153.
				int vp = (int) (h * verOffset + 48.0f);
				float speed = 9.8f;

				// Duration is 1500 ms plus a random 0 to 199 ms.
				animateParticle(v, speed, hp, vp, (int) (200 * Math.random()) + 1500);

			}
		}
	}

	/**
	 * Runs one particle from 0 to 25 with ease-in-out; the two listeners move and fade the view on
	 * each frame and manage its visibility and runningCount.
	 */
	private void animateParticle(final View v, final float speed, final int hp, final int vp, int duration) 
	{
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
		final int nob = 5;
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 5.0f * nob);
		valueAnimator.addUpdateListener(new ParticleUpdateListener(this, params, hp, speed, vp, v));    
		valueAnimator.addListener(new ParticleAnimatorListener(this, v, params));

		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.setDuration(duration);
		valueAnimator.start();

	}
}
