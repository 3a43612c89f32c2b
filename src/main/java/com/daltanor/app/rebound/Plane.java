/*
 * A plane given by an origin point and a normal, optionally bounded by an end point, whose tests
 * delegate to Collision. testInsertion stamps the plane with a pass id, so a plane reached more
 * than once in the same pass reports a hit only the first time. It also tags each hit with reason
 * 1 and with this plane.
 */
package com.daltanor.app.rebound;

public class Plane {
public Vector3 origin;
public Vector3 normal;
public Vector3 end;
/**
 * True only when the three-vector constructor is used; Set clears it.
 */
boolean has_edge = false;
public float[] box = new float[4];
/**
 * Starts at -1 so the first test in any non-negative pass runs.
 */
int lastTestId = -1;
int index;

public Plane()
{
  origin = new Vector3();
  normal = new Vector3();
  end = new Vector3();
  has_edge = false;
}
public Plane(Vector3 o, Vector3 n)
{
  // Fresh copies, so later changes to o or n do not move this plane.
  origin = new Vector3();
  origin.x = o.x;
  origin.y = o.y;
  origin.z = o.z;
  normal = new Vector3();
  normal.x = n.x;
  normal.y = n.y;
  normal.z = n.z;
  end = new Vector3();
  
  has_edge = false;
}
public Plane(Vector3 o, Vector3 e, Vector3 n)
{
  has_edge = true;
	
  origin = new Vector3();
  origin.x = o.x;
  origin.y = o.y;
  origin.z = o.z;

  end = new Vector3();
  end.x = e.x;
  end.y = e.y;
  end.z = e.z;
  
  normal = new Vector3();
  normal.x = n.x;
  normal.y = n.y;
  normal.z = n.z;
}

public void Set(Vector3 o, Vector3 n)
{
  // Replaces the vectors instead of writing into them, so a Vector3 shared with another holder is
  // left untouched.
  origin = new Vector3();
  origin.x = o.x;
  origin.y = o.y;
  origin.z = o.z;
  normal = new Vector3();
  normal.x = n.x;
  normal.y = n.y;
  normal.z = n.z;
  end = new Vector3();
  has_edge = false;
}

public void testInsertion(Collision.Result r, Vector3 vpoint, Vector3 vdir, float radius, int testId)
{
	// already tested in this pass: report no intersection
	if (testId == lastTestId) {
		r.intersection = false;
		return;
	}		
	lastTestId = testId;
	
	Collision.testInsertion(r, origin, normal, vpoint, vdir, radius);
	if (r.intersection) {
		r.reason = 1;
		r.p = this;
	}
}

public boolean test_on(Vector3 pos, Vector3 vel, float radius)
{
  return Collision.onPlane(origin, normal, pos, vel, radius);
}

public boolean testBehind(Vector3 vpoint)
{
  return Collision.testBehind(origin, normal, vpoint);
}

public boolean testCross(Vector3 pos, Vector3 vel, float radius)
{
  return Collision.testCross(origin, normal, pos, vel, radius);
}

public boolean testBehind(Plane p)
{
	float d = Vector3.dot_product(normal, p.normal);
	if (Math.abs(d) != 1.0f) {
	}	
	return true;
}

public boolean testFront(Plane p)
{
	float d = Vector3.dot_product(normal, p.normal);
	if (Math.abs(d) != 1.0f) {
	}	
	return true;
}

public float[] get_bounds()
{
	// The array itself is returned, so a caller that writes into it changes this plane's bounds.
	return box;
}
public void touch()
{
}
};
