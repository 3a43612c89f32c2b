package com.daltanor.app.rebound;

/**
 * Three float components. The static operations write their result into the first argument, which
 * may also be one of the inputs. alloc() and free() hand out and take back temporaries from a
 * pool in stack order, so every alloc must be paired with a free.
 */
public class Vector3 {
	public float x;
	public float y;
	public float z;
	
	static Vector3 pool [] = new Vector3[ 64 ];
	static int pool_index = 0;
	
	public Vector3() {
	}
	
	public Vector3( float x_in, float y_in, float z_in ) {
		Set( x_in, y_in, z_in );
	}
	
	public void Set( float x_in, float y_in, float z_in ) {
		x = x_in;
		y = y_in;
		z = z_in;
	}
	
	public static Vector3 alloc() {
		if ( pool[ pool_index ] == null ) {
			pool[ pool_index ] = new Vector3();
		}
		return( pool[ pool_index++ ] );
	}
	
	public static void free() {
		pool_index--;
	}
	
	public static void add( Vector3 out, Vector3 a, Vector3 b ) {
		out.Set( a.x + b.x, a.y + b.y, a.z + b.z );
	}
	
	public static void subtract( Vector3 out, Vector3 a, Vector3 b ) {
		out.Set( a.x - b.x, a.y - b.y, a.z - b.z );
	}
	
	public static void scale( Vector3 out, Vector3 v, float s ) {
		out.Set( v.x * s, v.y * s, v.z * s );
	}
	
	public static void copy( Vector3 out, Vector3 v ) {
		out.Set( v.x, v.y, v.z );
	}
	
	public static void inverse( Vector3 out, Vector3 v ) {
		out.Set( -v.x, -v.y, -v.z );
	}
	
	public static float length( Vector3 v ) {
		return( (float) Math.sqrt( dot_product( v, v ) ) );
	}
	
	/**
	 * A zero vector stays zero, so a ball standing still keeps a usable direction.
	 */
	public static void normalize( Vector3 out, Vector3 v ) {
		float len = length( v );
		if ( len == 0 ) {
			out.Set( 0.0f, 0.0f, 0.0f );
		}
		else {
			scale( out, v, 1.0f / len );
		}
	}
	
	public static float dot_product( Vector3 a, Vector3 b ) {
		return( a.x * b.x + a.y * b.y + a.z * b.z );
	}
	
	public static void cross_product( Vector3 out, Vector3 a, Vector3 b ) {
		out.Set( a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x );
	}
	
	/**
	 * Mirrors in about the plane of the unit normal: the part along the normal turns round and is
	 * scaled by f, the part along the plane is kept.
	 */
	public static void reflect( Vector3 out, Vector3 in, Vector3 normal, float f ) {
		float d = dot_product( in, normal ) * ( 1.0f + f );
		out.Set( in.x - normal.x * d, in.y - normal.y * d, in.z - normal.z * d );
	}
}
