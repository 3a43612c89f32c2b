/*
 * A list of planes that can stand wherever a single Plane is tested: testInsertion runs every
 * child against the same result object and keeps the nearest hit. After make_adder, add numbers
 * children in order through add_index, and clear resets that counter.
 */
package com.daltanor.app.rebound;

import java.util.Vector;

public class Planes extends Plane {
	public int add_index = 0;
	public  boolean adder = false;
	
  private Vector<Plane> children = new Vector<Plane>();

  public void add(int location, Plane object) 
  {
     // Inserts without assigning an index, even in adder mode.
     children.add(location, object);
  }
  
  public boolean	 add(Plane object)
  {
	boolean success = children.add(object);
	
	if (adder) {
	  object.index = add_index++;
	}
	return success;
  }
  
  public void make_adder()
  {
	adder = true;  
  }
  
  public void clear()
  {
	add_index = 0;
	children.clear();
  }
  
  public Plane get(int location)
  {
	return children.get(location);  
  }
  
  public Plane remove(int location)
  {
	return children.remove(location);  
  }
  
  public boolean remove(Object object)
  {
	return children.remove(object);  
  }
  
  public int size()
  {
	return children.size();  
  }

  
  public void testInsertion(Collision.Result r, Vector3 vpoint, Vector3 vdir, float radius, int testId)
  {
      Vector3.alloc();
      Vector3 min_normal = Vector3.alloc();
  	  Vector3 min_point = Vector3.alloc();
  	  float min_dist = 0.0f;
  	  boolean first = true;
  	  Plane wall = null;
  	  int reason = 0;
	
  	  int n_planes = size();
  	  
  	  for (int i = 0; i < n_planes; i++) {
  		  Plane p = get(i);
  		  p.testInsertion(r, vpoint, vdir, radius, testId);
  		  if (r.intersection) {
  			// Each child's test overwrites r, so the nearest hit so far is copied out. Example:
  			// hits at distances 3, 1.5 and 2 keep the one at 1.5.
  			if (first) {
  				first = false;
  				min_dist = r.dist;
  				Vector3.copy(min_normal, r.normal);
  				Vector3.copy(min_point, r.point);
  				reason = r.reason;
  				wall = r.p;
  			}
  			else if (r.dist < min_dist) {
  					min_dist = r.dist;
  					Vector3.copy(min_normal, r.normal);
  					Vector3.copy(min_point, r.point);
  					reason = r.reason;
  					wall = r.p;
  			}			
  		  }		  
  	  }
      // When no child hits, intersection is false and dist is 0.
      r.intersection = !first;
      r.dist = min_dist;
      Vector3.copy(r.normal, min_normal);
      r.reason = reason;
      r.p = wall;
      Vector3.copy(r.point, min_point);
      // The three frees balance the three alloc calls at the top, including the first one whose
      // result is unused.
      Vector3.free();
      Vector3.free();
      Vector3.free();
  }
  
}
