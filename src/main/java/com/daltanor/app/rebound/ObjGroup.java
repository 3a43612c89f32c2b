package com.daltanor.app.rebound;

import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

/**
 * The objects of the scene in add order. The collision tests hand the smallest time so far on to
 * the next test, so the last Response.set made is the first contact.
 */
public class ObjGroup {
  private Vector<Obj> children = new Vector<Obj>();
  int seq = 0;

  public boolean add(Obj object)
  {
	return children.add(object);
  }
  
  public void clear()
  {
	children.clear();
  }
  
  public Obj get(int location)
  {
	return children.get(location);  
  }
  
  public int size()
  {
	return children.size();  
  }
  
  public void move(float dt)
  {
	for (int i = 0; i < size(); i++) {
		get(i).move(dt);
	}
  }
  
  public void transform()
  {
	for (int i = 0; i < size(); i++) {
		get(i).transform();
	}
  }
  
  public void draw(GL10 gl)
  {
	seq++;
	for (int i = 0; i < size(); i++) {
		get(i).draw(gl, seq);
	}
  }
  
  // each pair is tested once
  public float obj_collide(float maxtime)
  {
	float time = maxtime;
	for (int i = 0; i < size(); i++) {
		for (int j = i + 1; j < size(); j++) {
			time = get(i).obj_collide(time, get(j));
		}
	}
	return time;
  }
  
  public float world_collide(float maxtime, Planes planes)
  {
	float time = maxtime;
	for (int i = 0; i < size(); i++) {
		time = get(i).world_collide(time, planes);
	}
	return time;
  }
}
