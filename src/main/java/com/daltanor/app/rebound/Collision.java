package com.daltanor.app.rebound;

/*
* All methods take global coordinates
*/
public class Collision {
	public static float ZERO=.000001f;
	
	/*
	 * Checks whether a sphere of the given radius rests on the plane
	 * and is barely moving into or out of it.
	 */
	
	public static boolean onPlane(Vector3 ppoint,Vector3 pnormal,Vector3 vpoint,Vector3 vdir,float radius) {
		Vector3 vector=Vector3.alloc();
		Vector3.subtract(vector,ppoint, vpoint);
		// dist is how far vpoint lies in front of the plane along pnormal, and it must fall
		// between radius and radius+0.003. The sphere then counts as resting if its motion along
		// the normal is within ±0.003 or its overall speed is under 0.008.
		float dist=-Vector3.dot_product(pnormal, vector);
		if (dist<radius||dist>radius+0.003f) {Vector3.free();return false;}
		float dot=Vector3.dot_product(vdir, pnormal);
		if (dot<0.003f&& dot>-0.003f) {Vector3.free();return true;}
		if (Vector3.length(vdir)<0.008f) {
			
			Vector3.free();
			return true;
		}
		Vector3.free();
		return false;
		
	}
	
	// does line pass through a plane?
	public static boolean testCross(Vector3 ppoint,Vector3 pnormal,Vector3 vpoint,Vector3 vdir,float radius) {
		boolean result=false;
		Vector3 v1=Vector3.alloc();
		Vector3 p1=Vector3.alloc();
		Vector3 p2=Vector3.alloc();
		// p1 is the start pushed radius along the normal, and p2 is the end pulled radius against
		// it. The move crosses the plane when they fall on opposite sides.
		Vector3.scale(v1, pnormal, radius);
		Vector3.add(p1,vpoint,v1);
		Vector3.add(p2,vpoint,vdir);
		Vector3.subtract(p2, p2, v1);
		if (testBehind(ppoint,pnormal,p1)!=testBehind(ppoint,pnormal,p2)) result=true;
		Vector3.free();
		Vector3.free();
		Vector3.free();
		return result;
	}
	
	/**
	 * dist is a fraction from 0 to 1 of vdir. test_edges tells the caller that the face gave no
	 * hit but an edge still might.
	 */
	public static class Result {
		Vector3 normal= new Vector3();
		Vector3 point= new Vector3();
		float dist;
		boolean test_edges;
		boolean intersection;
		Plane p; // plane this collision is happening on
		int reason;
	}
	// infinitely small object
	public static void testInsertion(Result result,Vector3 ppoint,Vector3 pnormal,Vector3 vpoint,Vector3 vdir) {
		Vector3 vector=Vector3.alloc();
		
		result.intersection=false;
		float dot=Vector3.dot_product(vdir, pnormal);
		// Motion parallel to the plane never meets it, and returning here also avoids dividing by
		// zero.
		if (dot==0) {Vector3.free();return;}
		Vector3.subtract(vector,ppoint, vpoint);
		// l2 is the fraction of vdir at which the line meets the plane, and it counts as a hit
		// only for 0 ≤ l2 ≤ 1. For example, plane z=0, normal +z, vpoint at z=2 and vdir (0,0,-4)
		// give l2 = -2/-4 = 0.5.
		float l2=Vector3.dot_product(pnormal, vector)/dot;
		if (l2<0) {Vector3.free();return;} // result is behind
		if (l2>1) {Vector3.free();return;}// result must be less than dist to hit
		result.intersection=true;
		Vector3.copy(result.normal, pnormal);
		result.dist=l2;
		Vector3.scale(result.point,vdir, result.dist);
		Vector3.add(result.point, vpoint, result.point);
		Vector3.free();
	}
	
	public static boolean testTouch(Vector3 point,Vector3 vpoint,Vector3 vdir,float radius) {
		boolean result=false;
		Vector3 vector=Vector3.alloc();
		Vector3.subtract(vector, vpoint, point);
		float dot=Vector3.dot_product(vector, vdir);
		if ((Vector3.length(vector)-dot)<radius) {
			result=true;
		}
		Vector3.free();
		return result;
	}
	
	// sphere of the given radius; fills result with the fraction of vdir travelled before hitting the plane
	public static void testInsertion(Result result,Vector3 ppoint,Vector3 pnormal,Vector3 vpoint,Vector3 vdir,float radius) {
		Vector3 vector=Vector3.alloc();
		Vector3 start=Vector3.alloc();
		
		result.intersection=false;
		result.test_edges=false;
		float dot=Vector3.dot_product(vdir, pnormal);
		
		
		// A parallel or outgoing move cannot strike the face, but an edge may still be within
		// reach.
		if (dot==0) {result.test_edges=true;Vector3.free();Vector3.free();return;}
		if (dot>0) {if (radius>Math.abs(dot)) result.test_edges=true; Vector3.free();Vector3.free();return;}
		// Tests the sphere point nearest the plane, vpoint minus radius along the normal, instead
		// of the centre.
		Vector3.inverse(start, pnormal);
		Vector3.scale(start,start,radius);
		Vector3.add(start,vpoint,start);
		Vector3.subtract(vector,ppoint, start);
		float l2=Vector3.dot_product(pnormal, vector)/dot;
		
		if (l2<0) {if (radius>Math.abs(dot)) result.test_edges=true; Vector3.free();Vector3.free();return;} // result is behind
		if (l2>1) {Vector3.free();Vector3.free();return;}// result must be less than dist to hit

		result.intersection=true;
		Vector3.copy(result.normal, pnormal);
		result.dist=l2;
		Vector3.scale(result.point,vdir, result.dist);
		// result.point is that surface point at contact. The centre at contact is vpoint +
		// vdir*dist.
		Vector3.add(result.point, start, result.point);
		Vector3.free();
		Vector3.free();
	}
	// figures out if a sphere intersects
	// vpoint with a bounding plane .. bound
	// calculates a new edge case
	public static void testEdgeStrike(Result result,Vector3 ppoint,Vector3 pnormal,Vector3 vpoint,Vector3 vdir,float radius,Plane bound) {
		Vector3 point=Vector3.alloc(); // intersection
		Vector3 vector=Vector3.alloc(); // dir alone
		Vector3 nnormal=Vector3.alloc(); // line normal
		Vector3 edir=Vector3.alloc();
		Vector3 tempn=Vector3.alloc();
		result.intersection=false;

		// pnormal × bound.normal runs along the line where the two planes meet. Removing vdir's
		// component along that line leaves edir.
		Vector3.cross_product(vector, pnormal, bound.normal);
		float dot=Vector3.dot_product(vector, vdir);
		
		// get 90 degrees to bound from pnormal, dot will give direction
		Vector3.scale(vector, vector, dot);
		Vector3.subtract(edir, vdir, vector);
		
		// get 90 degrees to edir
		Vector3.normalize(vector, edir);
		// nnormal ends up perpendicular to edir, lying in the plane of bound.normal and edir.
		Vector3.cross_product(nnormal, bound.normal, vector);
		Vector3.normalize(nnormal, nnormal);
		Vector3.cross_product(nnormal, nnormal, vector);
		Vector3.normalize(nnormal, nnormal);
		// We now have a normal with whcih we can get an edge line parallel to vdir at a certain distance
		// Now, should get distance between the vpoint and that line
		Vector3.subtract(vector, bound.origin, vpoint);
		// dot is how far bound.origin sits from vpoint along nnormal. Beyond ±radius the sphere
		// misses.
		dot=Vector3.dot_product(nnormal, vector);
		// Line fartheer than the radius .. no intersection
		if (dot<-radius||dot>radius) {Vector3.free();Vector3.free();Vector3.free();Vector3.free();Vector3.free();return;}
		Vector3.scale(vector, nnormal, dot);
		// Get the distance between the line and the circle. This must have one result.
		float temp=radius*radius-dot*dot; // positive indication
		temp=(float) Math.sqrt(temp); // dist between center and point
		Vector3.normalize(point, edir);
		Vector3.scale(point, point, temp);
		Vector3.add(vector,vector,point); // this must be parallel to vdir
		Vector3.add(point, vpoint, vector); // Now, its up to us to determine which point we want
		
		// we probably want the shortest distance .. 
		testInsertion(result, ppoint, pnormal, point, vdir);
		if (result.intersection) {
			// A bounded edge counts only if the hit lies between bound.origin and bound.end.
			if (bound.has_edge) {
				// In this case we need to work out whether it hit the edge or the plane
				Vector3.cross_product(tempn, bound.normal, pnormal);
				// test if point is behind pnormal
				if (testBehind(bound.origin, tempn, result.point))
					result.intersection=false;
				else {
					Vector3.inverse(tempn, tempn);
					if (testBehind(bound.end, tempn, result.point)) result.intersection=false;
				}
			}
			if (result.intersection) {
				Vector3.scale(result.point,vdir, result.dist);
				Vector3.add(result.point, point, result.point);
			}
			// The normal points from that surface point back toward the centre. It is set even
			// when the edge test clears the hit.
			Vector3.inverse(result.normal, vector);
		}
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		Vector3.free();
		
	}
	// is point vpoint behind or in front of the plane
	// TRUE = BEHIND
	public static boolean testBehind(Vector3 ppoint,Vector3 pnormal,Vector3 vpoint) {
		Vector3 vector=Vector3.alloc();
		Vector3.subtract(vector, ppoint, vpoint);
		float dot=Vector3.dot_product(pnormal, vector);
		Vector3.free();
		// A point exactly on the plane (dot 0) counts as behind.
		if (dot<0) return false;
		return true;
	}
	
	
}
