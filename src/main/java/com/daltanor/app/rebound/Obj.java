/*
 * Base game object that holds position, direction, acceleration and speed, and draws itself by
 * translating to its position, applying the rotate hook and drawing its mesh. Movement, rotation
 * and collision methods are empty hooks or return the given time unchanged, for subclasses to
 * override. obj_collide routes partners of type BALL to ball_collide.
 */
package com.daltanor.app.rebound;

import javax.microedition.khronos.opengles.GL10;

public class Obj {
	
    public static final int UNDEFINED = 0;
    public static final int BALL = 1;
    
	public Vector3 position;
	public Vector3 direction;
	public Vector3 acceleration;
	public float velocity;
	public Mesh mesh;
	public boolean lit;
	public int type;
	ObjGroup group;
	/**
	 * Starts at -99 so the first draw with any other sequence number goes through.
	 */
	int last_seq = -99;
	
	public Obj() 
	{
		position = new Vector3();
		direction = new Vector3();
		acceleration = new Vector3();
		lit = true;
		type = UNDEFINED;
	}
	
	public Obj(Mesh m, ObjGroup g) 
	{
		position = new Vector3();
		direction = new Vector3();
		acceleration = new Vector3();
		lit = true;
		type = UNDEFINED;

		// The group is told about this object before the back reference is stored.
		mesh = m;
		g.add(this);
		group = g;
	}

	public Obj(ObjGroup g) 
	{
		position = new Vector3();
		direction = new Vector3();
		acceleration = new Vector3();
		lit = true;
		type = UNDEFINED;

		g.add(this);
		group = g;
	}

	public void draw(GL10 gl)
	{
		if (mesh != null) {
		  // The push/pop pair confines the translation and rotation to this object, so later draws
		  // start from the unchanged matrix.
		  gl.glPushMatrix();
		  gl.glTranslatef(position.x,  position.y, position.z);
		  rotate(gl);
		  mesh.draw(gl);
		  gl.glPopMatrix();
		}
	}
	
	public void transform()
	{
	}
	
	public void draw(GL10 gl, int seq) {
		// Draws at most once per sequence number: calling draw(gl, 5) twice in a row renders only
		// once.
		if (seq != last_seq) {
			draw(gl);
			last_seq = seq;
		}
	}
	
	public float world_collide(float maxtime, Planes p)
	{
		return maxtime;
	}
	
	public float obj_collide(float maxtime, Obj obj)
	{
		float mintime = maxtime;
		// Only BALL partners are checked; any other type returns maxtime, meaning no earlier hit.
		if (obj.type == Obj.BALL) {
			  BallObj other_ball = (BallObj) obj;
			  mintime = ball_collide(maxtime, other_ball);
		  }
		
		return mintime;
	}
	
	public float ball_collide(float maxtime, BallObj obj) 
	{
		return maxtime;
	}
	
	public void rotate(GL10 gl) {
    }
	
	public void move() {
    }
	
	public void move(float dt) {
    }
	
	public void set_position(float x, float y, float z) {
		position.x = x;	
		position.y = y;	
		position.z = z;	
    }
	
	public void set_radius( float r )
	{
	}
	
	public void set_direction(float x, float y, float z) {
		direction.x = x;	
		direction.y = y;	
		direction.z = z;	
    }
	
	public void set_acceleration(float x, float y, float z) {
		acceleration.x = x;	
		acceleration.y = y;	
		acceleration.z = z;	
    }
	
	public void set_velocity(float vel) {
		velocity = vel;	
    }
}
