/*
 * Builds Android drawables from a compact command stream stored per name in a map, either as a
 * String or as a byte array, and keeps the results in a static two-level soft-reference cache
 * keyed by source and then name. parse reads a viewport header, then one-byte commands that create
 * nodes in an index list, set their style properties, apply transforms, attach children to groups,
 * and finally scale the tree to the requested or density-derived size. Drawing delegates to the
 * root node with one shared Paint. setBounds rescales the node tree whenever the size changes, so
 * node geometry follows the current bounds. setDensity must run before parsing to affect the size.
 */
package com.uc.vector;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class BinaryVectorDrawable extends Drawable {
	private final Paint mPaint;
	private final VViewport mRootNode;
	private final DrawableState mConstantState;
	private int mWidth, mHeight, mAlpha;
	/**
	 * Set when the last setBounds had zero or negative width or height; draw then paints nothing,
	 * and the old bounds are kept.
	 */
	private boolean mSkipDraw;

	/**
	 * Scale that parse uses when no positive width and height are requested; drawables already
	 * parsed keep their size when it changes.
	 */
	static float density = 1.0f;
	/**
	 * Entries whose drawable was collected are replaced on the next miss for that name.
	 */
	private static final Map<String, HashMap<String, SoftReference<BinaryVectorDrawable>>> sCache = new HashMap<String, HashMap<String, SoftReference<BinaryVectorDrawable>>>();

	/**
	 * The byte parameter only gives this signature its own shape and is not read.
	 */
	BinaryVectorDrawable(BinaryVectorDrawable state, byte unused) {
		this(state);
	}

	private BinaryVectorDrawable(VViewport root, float width, float height) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		mAlpha = 0xFF;
		mConstantState = new DrawableState(this);
		mSkipDraw = false;
		mRootNode = root;

		// A width or height that is not positive leaves both at 0, which makes parse's 'z' step
		// derive the size from density.
		if (width > 0 && height > 0) {
			mWidth = Math.round(width);
			mHeight = Math.round(height);
		}
	}

	/**
	 * Takes the root from copy() instead of sharing it, and sets bounds through super because the
	 * override would rescale from the empty initial bounds.
	 */
	private BinaryVectorDrawable(BinaryVectorDrawable state) {
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

		mAlpha = 0xFF;
		mConstantState = new DrawableState(this);
		mSkipDraw = false;
		mRootNode = state.mRootNode.copy();
		mWidth = state.mWidth;
		mHeight = state.mHeight;

		super.setBounds(0, 0, mWidth, mHeight);
	}

	public static void setDensity(float screenDensity) {
		density = screenDensity;
	}

	/**
	 * Returns null when source or name is null or parsing yields nothing. A live cached drawable
	 * is returned as the same instance, so every caller holding it shares its bounds and alpha. On
	 * a miss the parsed result is stored only if the name has no entry or its reference was
	 * cleared.
	 */
	public static Drawable createCached(HashMap<String, ?> datas, HashMap<String, ?> elegantItems, int type, String source, String name, float width, float height) {
		BinaryVectorDrawable binaryVectorDrawable = null;

		if (source == null || name == null) {
			return binaryVectorDrawable;
		}

		System.currentTimeMillis();
		HashMap<String, SoftReference<BinaryVectorDrawable>> sourceCache;
		SoftReference<BinaryVectorDrawable> cache;
		boolean isCache = source != null && name != null && (sourceCache = sCache.get(source)) != null && (cache = sourceCache.get(name)) != null && (binaryVectorDrawable = (BinaryVectorDrawable) cache.get()) != null;

		if (!isCache) {
			binaryVectorDrawable = parse(datas, elegantItems, type, name, width, height);

			if (binaryVectorDrawable != null && source != null && name != null) {
				HashMap<String, SoftReference<BinaryVectorDrawable>> map = sCache.get(source);

				if (map == null) {
					map = new HashMap<String, SoftReference<BinaryVectorDrawable>>();
					map.put(name, new SoftReference<BinaryVectorDrawable>(binaryVectorDrawable));
					sCache.put(source, map);
				} else {
					SoftReference<BinaryVectorDrawable> vectorDrawable = map.get(name);

					if (vectorDrawable == null) {
						map.put(name, new SoftReference<BinaryVectorDrawable>(binaryVectorDrawable));
					} else if (vectorDrawable.get() == null) {
						map.put(name, new SoftReference<BinaryVectorDrawable>(binaryVectorDrawable));
					}
				}
			}
		}

		return binaryVectorDrawable;
	}

	/**
	 * Type PathMode.FIRST reads the stored object as a String; any other type reads it as a byte
	 * array. The stream must start with ':' (or with '@' and a key), followed by the viewport
	 * floats; commands then run until 'z'. Node indices are single unsigned bytes, so only the
	 * first 256 entries of nodes can be addressed.
	 */
	private static BinaryVectorDrawable parse(HashMap<String, ?> datas, HashMap<String, ?> elegantItems, int type, String name, float width, float height) {
		if (datas == null) {
			return null;
		}

		Object obj = datas.get(name);

		if (obj == null) {
			return null;
		}

		InputStream in;

		if (type == PathMode.FIRST) {
			in = new StringInputStream((String) obj);
		} else {
			in = new ByteArrayInputStream((byte[]) obj);
		}

		DataInputStream input = new DataInputStream(in);
		BinaryVectorDrawable vectorDrawable = null;
		VectorNode fill = null;

		try {
			char c = (char) input.readUnsignedByte();
			DataInputStream ext = null;

			// '@' refers to another entry whose data is parsed instead
			if (c == '@') {
				// Looks the key up in elegantItems when that map is given, otherwise in datas.
				// From here on every read goes through ext.
				obj = elegantItems != null ? elegantItems.get(input.readUTF()) : datas.get(input.readUTF());

				if (obj == null) {
					return null;
				}

				if (type == PathMode.FIRST) {
					in = new StringInputStream((String) obj);
				} else {
					in = new ByteArrayInputStream((byte[]) obj);
				}

				c = (char) (ext = new DataInputStream(in)).readUnsignedByte();
			}

			if (c != ':') {
				return null;
			}

			ArrayList<Object> nodes = new ArrayList<Object>();
			float[] vals = readFloats(ext != null ? ext : input);
			VViewport root = null;

			// Two or four values pick a VViewport constructor; any other count leaves root null,
			// and that null is stored at index 0.
			if (vals.length == 2) {
				root = new VViewport(vals[0], vals[1]);
			} else if (vals.length == 4) {
				root = new VViewport(vals[0], vals[1], vals[2], vals[3]);
			}

			vectorDrawable = new BinaryVectorDrawable(root, width, height);
			// The root is index 0; nodes from 'n' commands follow in read order.
			nodes.add(root);

			float[] floats;

			// Bytes matching no case are skipped. The loop ends right after 'z' is handled.
			while (c != 'z') {
				c = (char) (ext != null ? ext : input).readUnsignedByte();

				switch (c) {
				case 'p':
					continue;
				case 'd':
					int index = (ext != null ? ext : input).readUnsignedByte();
					char command = (char) (ext != null ? ext : input).readUnsignedByte();
					float floatArr[] = readFloats(ext != null ? ext : input);
					((PathDataParser) nodes.get(index)).applyCommand(command, floatArr);
					continue;
				case 'n':
					fill = null;

					// An unmapped shape constant maps to 0 and adds nothing.
					switch (EnumIndexMaps.shapeTypeMap[VShapeType.values()[(ext != null ? ext : input).readUnsignedByte()] - 1]) {
					case 1:
						floats = readFloats(ext != null ? ext : input);

						if (floats.length == 4) {
							nodes.add(new LinesNode(floats[0], floats[1], floats[2], floats[3]));
						}

						continue;
					case 2:
						floats = readFloats(ext != null ? ext : input);

						if (floats.length == 4) {
							nodes.add(new VCurve(floats[0], floats[1], floats[2], floats[3]));
						} else if (floats.length == 6) {
							nodes.add(new VCurve(floats[0], floats[1], floats[2], floats[3], floats[4], floats[5]));
						}

						continue;
					case 3:
						floats = readFloats(ext != null ? ext : input);

						if (floats.length == 3) {
							nodes.add(new CirclePath(floats[0], floats[1], floats[2]));
						}

						continue;
					case 4:
						floats = readFloats(ext != null ? ext : input);

						if (floats.length == 4) {
							nodes.add(new OvalPath(floats[0], floats[1], floats[2], floats[3]));
						}

						continue;
					case 5:
						// Path and group nodes start empty and are filled by later 'd' and 'a'
						// commands; polylines read their own points here.
						fill = new PathDataParser();
						break;
					case 8:
						fill = new GroupNode();
						break;
					case 6:
						fill = ClosedPolylineNode.read(ext != null ? ext : input);
						break;
					case 7:
						fill = OpenPolylineNode.read(ext != null ? ext : input);
						break;
					}

					if (fill != null) {
						nodes.add(fill);
					}

					continue;
				// Each property has its own payload, so each case must consume exactly its bytes
				// or the rest of the stream is misread.
				case 's':
					int nodeIndex = (ext != null ? ext : input).readUnsignedByte();
					int valueIndex = (ext != null ? ext : input).readUnsignedByte();
					fill = (VectorNode) nodes.get(nodeIndex);

					switch (VProperty.values()[valueIndex]) {
					case FILL:
						// A true flag means no colour follows and nothing is set; false is
						// followed by an int colour.
						if (!(ext != null ? ext : input).readBoolean()) {
							fill.setProperty(VProperty.FILL, new Object[] { (ext != null ? ext : input).readInt() });
						}
						break;
					case FILL_RULE:
						fill.setProperty(VProperty.FILL_RULE, new Object[] { FillRule.values()[(ext != null ? ext : input).readByte()] });
						break;
					case FILL_OPACITY:
						fill.setProperty(VProperty.FILL_OPACITY, new Object[] { (ext != null ? ext : input).readUnsignedByte() });
						break;
					case STROKE:
						fill.setProperty(VProperty.STROKE, new Object[] { (ext != null ? ext : input).readInt() });
						break;
					case STROKE_OPACITY:
						fill.setProperty(VProperty.STROKE_OPACITY, new Object[] { (ext != null ? ext : input).readUnsignedByte() });
						break;
					case STROKE_WIDTH:
						fill.setProperty(VProperty.STROKE_WIDTH, new Object[] { (ext != null ? ext : input).readFloat() });
						break;
					case STROKE_LINE_CAP:
						fill.setProperty(VProperty.STROKE_LINE_CAP, new Object[] { StrokeCap.values()[(ext != null ? ext : input).readByte()] });
						break;
					case STROKE_LINE_JOIN:
						fill.setProperty(VProperty.STROKE_LINE_JOIN, new Object[] { StrokeJoin.values()[(ext != null ? ext : input).readByte()] });
						break;
					case STROKE_MITER_LIMIT:
						fill.setProperty(VProperty.STROKE_MITER_LIMIT, new Object[] { (ext != null ? ext : input).readFloat() });
						break;
					case STROKE_DASH_ARRAY:
						fill.setProperty(VProperty.STROKE_DASH_ARRAY, new Object[] { readFloats(ext != null ? ext : input) });
						break;
					case STROKE_DASH_OFFSET:
						fill.setProperty(VProperty.STROKE_DASH_OFFSET, new Object[] { (ext != null ? ext : input).readFloat() });
						break;
					case OPACITY:
						fill.setProperty(VProperty.OPACITY, new Object[] { (ext != null ? ext : input).readUnsignedByte() });
						break;
					case FILL_FILTER:
						continue;
					}

					continue;
				// Creates the node's Matrix on first use and pre-concatenates each step. For
				// translate then rotate, a point is rotated first and then translated, as in an
				// SVG transform list.
				case 't':
					int nodeIndex2 = (ext != null ? ext : input).readUnsignedByte();
					int transformType = (ext != null ? ext : input).readUnsignedByte();
					float[] floats2 = readFloats(ext != null ? ext : input);
					TransformNode gella = (VectorNode) nodes.get(nodeIndex2);
					int transformIndex = VTransformType.values()[transformType];

					if (gella.matrix == null) {
						gella.matrix = new Matrix();
					}

					switch (EnumIndexMaps.transformTypeMap[transformIndex - 1]) {
					case 1:
						Matrix matrix = new Matrix();
						// Six floats a..f go row by row into [a c e; b d f; 0 0 1]; for example
						// 1,0,0,1,10,20 translates by (10, 20).
						matrix.setValues(new float[] { floats2[0], floats2[2], floats2[4], floats2[1], floats2[3], floats2[5], 0.0f, 0.0f, 1.0f });
						gella.matrix.preConcat(matrix);
						break;
					case 6:
						// A missing y offset is 0, while scale reuses x for a missing y.
						gella.matrix.preTranslate(floats2[0], floats2.length == 2 ? floats2[1] : 0.0f);
						break;
					case 2:
						if (floats2.length == 1) {
							gella.matrix.preRotate(floats2[0]);
						} else {
							gella.matrix.preRotate(floats2[0], floats2[1], floats2[2]);
						}
						break;
					case 3:
						gella.matrix.preScale(floats2[0], floats2.length == 2 ? floats2[1] : floats2[0], 0.0f, 0.0f);
						break;
					case 4:
						// Math.tan takes radians, so 0.5 gives a shear factor of about 0.546.
						float tanx = (float) Math.tan(floats2[0]);
						gella.matrix.preSkew(tanx, 0.0f);
						break;
					case 5:
						float tany = (float) Math.tan(floats2[0]);
						gella.matrix.preSkew(0.0f, tany);
						break;
					}

					continue;
				// Adds node i to the children of group i2 and points the child's parent state at
				// the group's state; the order of these commands sets the order of children.
				case 'a':
					int i = (ext != null ? ext : input).readUnsignedByte();
					int i2 = (ext != null ? ext : input).readUnsignedByte();
					GroupNode gella2 = (GroupNode) nodes.get(i2);
					VectorNode state = (VectorNode) nodes.get(i);
					gella2.children.add(state);
					state.state.parent = gella2.state;
					continue;
				// With a requested 48x48 and 24x24 root bounds, the scale is 2 by 2 and the
				// density 2. With no requested size and density 3, the size becomes 72x72. The
				// local density hides the static field, which is read through
				// vectorDrawable.density.
				case 'z':
					float fRootBoundWidth = vectorDrawable.mRootNode.bounds.width();
					float fRootBoundHeight = vectorDrawable.mRootNode.bounds.height();
					float density;
					VScaleTransform scale = new VScaleTransform();

					if (vectorDrawable.mWidth > 0 && vectorDrawable.mHeight > 0) {
						float scaleX = vectorDrawable.mWidth / fRootBoundWidth;
						float scaleY = vectorDrawable.mHeight / fRootBoundHeight;
						scale.setScale(scaleX, scaleY);
						density = (scaleX + scaleY) / 2.0f;
					} else {
						density = vectorDrawable.density;
						vectorDrawable.mWidth = Math.round(fRootBoundWidth * density);
						vectorDrawable.mHeight = Math.round(fRootBoundHeight * density);
						scale.setScale(density, density);
					}

					vectorDrawable.mRootNode.transform(density, scale, true);
					// The tree is already scaled here, so the override must not rescale it again.
					vectorDrawable.superSetBounds(0, 0, vectorDrawable.mWidth, vectorDrawable.mHeight);
					vectorDrawable.mRootNode.updateDashPath(null);
					input.close();

					if (ext != null) {
						ext.close();
					}

					continue;
				// Only index 0 reads four floats, and only types 4 and 6 store them as a ViewBox,
				// type 6 with two more enum bytes; any other index reads nothing more.
				case 'v':
					int rootNodeIndex = (ext != null ? ext : input).readUnsignedByte();
					int fillType = (ext != null ? ext : input).readUnsignedShort();

					if (rootNodeIndex == 0) {
						float x = (ext != null ? ext : input).readFloat();
						float y = (ext != null ? ext : input).readFloat();
						float w = (ext != null ? ext : input).readFloat();
						float h = (ext != null ? ext : input).readFloat();

						switch (fillType) {
						case 4:
							((VViewport) nodes.get(rootNodeIndex)).fill = new ViewBox(x, y, w, h);
							break;
						case 6:
							int nodeType = (ext != null ? ext : input).readUnsignedByte();
							int joinType = (ext != null ? ext : input).readUnsignedByte();
							VViewport viewport = (VViewport) nodes.get(rootNodeIndex);
							viewport.fill = new ViewBox(x, y, w, h, VNodeType.values()[nodeType], VJoinType.values()[joinType]);
							break;
						}
					}

					continue;
				}
			}
		} catch (IOException e) {
			com.google.a.a.a.a.a.a_2.a();
		}

		return vectorDrawable;
	}

	/**
	 * Reads an encoding byte and an unsigned 16-bit count, then the values: 0, 1 and 2 are signed
	 * bytes divided by 1, 10 and 100; 3, 4 and 5 are signed shorts divided the same way; any other
	 * encoding is 4-byte floats. Encoding 4 with short 1234 gives 123.4, and encoding 1 with byte
	 * -25 gives -2.5.
	 */
	static float[] readFloats(DataInputStream input) throws IOException {
		int compType = input.readUnsignedByte();
		int count = input.readUnsignedShort();
		float[] data = new float[count];
		int i;

		switch (compType) {
		case 0:
			for (i = 0; i < count; i++) {
				data[i] = input.readByte();
			}

			break;
		case 1:
			for (i = 0; i < count; i++) {
				data[i] = input.readByte() / 10.0f;
			}

			break;
		case 2:
			for (i = 0; i < count; i++) {
				data[i] = input.readByte() / 100.0f;
			}

			break;
		case 3:
			for (i = 0; i < count; i++) {
				data[i] = input.readShort();
			}

			break;
		case 4:
			for (i = 0; i < count; i++) {
				data[i] = input.readShort() / 10.0f;
			}

			break;
		case 5:
			for (i = 0; i < count; i++) {
				data[i] = input.readShort() / 100.0f;
			}

			break;
		default:
			for (i = 0; i < count; i++) {
				data[i] = input.readFloat();
			}

			break;
		}

		return data;
	}

	/**
	 * A size change rescales the tree by new over old per axis: 48x48 to 96x48 gives 2 by 1 with
	 * an average of 1.5; a pure move keeps the geometry. The intrinsic size then follows the new
	 * bounds.
	 */
	@Override
	public void setBounds(int left, int top, int right, int bottom) {
		float currentcurrent = right - left;
		float heightcurrent = bottom - top;

		if (currentcurrent > 0 && heightcurrent > 0) {
			Rect bounds = getBounds();
			boolean boundedChanged = (bounds.left != left) || (bounds.top != top) || (bounds.right != right) || (bounds.bottom != bottom);

			if (boundedChanged) {
				float boundscurrent = bounds.width();
				float boundsHeight = bounds.height();

				if (boundscurrent != currentcurrent || boundsHeight != heightcurrent) {
					float scalex = currentcurrent / boundscurrent;
					float scaley = heightcurrent / boundsHeight;
					VScaleTransform scale = new VScaleTransform();
					scale.setScale(scalex, scaley);
					this.mRootNode.transform((scalex + scaley) / 2, scale, false);
				}

				super.setBounds(left, top, right, bottom);
			}

			this.mWidth = Math.round(currentcurrent);
			this.mHeight = Math.round(heightcurrent);
			this.mSkipDraw = false;
		} else {
			this.mSkipDraw = true;
		}
	}

	@Override
	public void setBounds(Rect bounds) {
		if (bounds != null) {
			this.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		}
	}

	@Override
	public int getIntrinsicWidth() {
		return this.mWidth;
	}

	@Override
	public int getIntrinsicHeight() {
		return this.mHeight;
	}

	@Override
	public ConstantState getConstantState() {
		return mConstantState;
	}

	@Override
	public void setAlpha(int alpha) {
		// Values outside 0 to 255 are ignored.
		if (alpha >= 0 && alpha <= 255) {
			this.mAlpha = alpha;
			this.invalidateSelf();
		}
	}

	@Override
	public ColorFilter getColorFilter() {
		return mPaint.getColorFilter();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		mPaint.setColorFilter(colorFilter);
		this.invalidateSelf();
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void draw(Canvas canvas) {
		if (this.mSkipDraw) {
			return;
		}

		canvas.save();
		boolean needsMirroring = false;
		Rect bounds = getBounds();
		canvas.clipRect(bounds);
		canvas.translate(bounds.left, bounds.top);

		if (mAlpha != 0xFF) {
			canvas.saveLayerAlpha(0, 0, bounds.width(), bounds.height(), mAlpha, 4);
			needsMirroring = true;
		}

		this.mRootNode.draw(canvas, mPaint);

		if (needsMirroring) {
			canvas.restore();
		}

		canvas.restore();
	}

	// Sets the bounds without rescaling the root node.
	private void superSetBounds(int left, int top, int right, int bottom) {
		// parse has already scaled the root to these dimensions when it calls this.
		super.setBounds(left, top, right, bottom);
	}
}
