/*
 * Represents a ball that moves along a unit direction at a scalar speed, keeps a quaternion for
 * its visible spin, and can change kind and texture once a deadline passes. All balls share one
 * static BallMesh and set their own texture on it just before drawing. For a time step maxtime,
 * the collision methods find how much of it passes before first contact with planes or another
 * ball, register that contact with ReboundRenderer.resp, and return the shortened time. Every
 * temporary from Vector3.alloc is matched by one Vector3.free before each return.
 */
package com.daltanor.app.rebound;

import javax.microedition.khronos.opengles.GL10;

public class BallObj extends Obj {
	/**
	 * Built by the first constructor call with that ball's radius; later balls reuse it whatever
	 * their own radius, so only their collision radius differs.
	 */
	public static BallMesh ball_mesh;
	public final static int KIND_GAME=0,KIND_RED=1,KIND_GREEN=2,KIND_RED2=3,KIND_BLACK=4,KIND_BLACK2=5;
	public int kind;
	/**
	 * Game time after which transform changes the kind; 0 means no change is pending.
	 */
	public  long transform_time=0;
	public  long score_time=0;
	int texture_index;
	public boolean control_off=false;
	float rangle=0;
	Vector3 axis = new Vector3();
	/**
	 * Spin sense, +1 or -1, picked at random in the constructor.
	 */
	int lr=0;
	Quarternion q = new Quarternion();
	Quarternion tq = new Quarternion();
	/**
	 * A random start from 0 to 49 staggers the periodic renormalization between balls.
	 */
	int frame = (int) (Math.random()*50);
	Vector3 sense= new Vector3();
	/**
	 * Crossing the motion direction with this vector gives the rolling axis in move(dt).
	 */
	Vector3 down= new Vector3(0,0,-1);
	Collision.Result result = new Collision.Result();
	public float radius;
	public BallObj(ObjGroup g,int tex) {
		radius=.1f;
	
			if (ball_mesh==null) ball_mesh = new BallMesh(radius,ReboundRenderer.textures[ReboundRenderer.TEX_GAME]);
			mesh=ball_mesh;
		g.add(this);
		group=g;
		texture_index=tex;
		type=BALL;
		// Random spin axis; z is halved before normalizing, so the axis tilts less toward z.
		axis.x=(float) (Math.random()-0.5);
		axis.y=(float) (Math.random()-0.5);
		axis.z=(float) (Math.random()-.5)/2;
		if (Math.random()>.5) lr=1; else lr=-1;
		Vector3.normalize(axis, axis);
		rangle=0;
		q.set(rangle, axis);
		lit=false;
		
	}
	public BallObj(ObjGroup g,int tex,float rad) {
			radius=rad;
			if (ball_mesh==null) ball_mesh = new BallMesh(rad,ReboundRenderer.textures[ReboundRenderer.TEX_GAME]);
			mesh=ball_mesh;
		g.add(this);
		group=g;
		texture_index=tex;
		type=BALL;
		axis.x=(float) (Math.random()-0.5);
		axis.y=(float) (Math.random()-0.5);
		axis.z=(float) (Math.random()-.5)/2;
		if (Math.random()>.5) lr=1; else lr=-1;
		Vector3.normalize(axis, axis);
		rangle=0;
		q.set(rangle, axis);
		lit=false;
	}
	@Override
	public void move() {
		Vector3 temp=Vector3.alloc();
		Vector3.scale(temp, direction,velocity);
		Vector3.add(position,position,temp);
		// Fixed spin step of 0.04 times lr per call, independent of velocity.
		tq.set((.04f)*lr,axis);
		q.multiply(tq);
		frame++;
		// Repeated multiplication drifts from unit length, so the quaternion is renormalized every
		// 1000 frames.
		if (frame%1000==0) {
			q.normalize();
		}
		Vector3.free();
	}

	@Override
	public void move(float dt) {
		Vector3 temp=Vector3.alloc();
		Vector3.scale(temp, direction, velocity*dt);
		Vector3.add(position,position,temp);
		if (velocity>0) {
			// roll around the axis perpendicular to motion and down
			Vector3.cross_product(temp, direction, down);
			
			// The rolling angle is the distance travelled times 2 over the radius. For example,
			// velocity 1, dt 0.01 and radius 0.1 give 0.2.
			float angle=((velocity*dt)*2)/(radius );
			tq.set(angle, temp);
			q.multiply(tq);
			frame++;
			if (frame%100>=0) {
				q.normalize();
			}
			
		}
		// Only for the steered ball. Speed decays by (1-3dt), so dt 0.02 keeps 94%. Direction is
		// then turned into a velocity vector, the sensor reading is added to x and y, and the
		// result is split back into speed and unit direction.
		if (kind==KIND_GAME&&!control_off) {
			velocity*=(1-(3*dt));
			Vector3.scale(direction, direction, velocity);
			ReboundRenderer.getSense(sense);
			direction.x+=sense.x*dt*2.5f;
			direction.y+=sense.y*dt*2.5f;
			
			velocity=Vector3.length(direction);
			Vector3.normalize(direction,direction);
		}
		Vector3.free();
	}
	
	@Override
	public void draw(GL10 gl) {
		if (mesh!=null) {
			gl.glPushMatrix();
			gl.glTranslatef(position.x, position.y, position.z);
			rotate(gl);
			// The mesh is shared, so this ball's texture must be set on it before every draw.
			mesh.tindex=texture_index;
			mesh.draw(gl);
			gl.glPopMatrix();
		}
	}
	
	@Override
	public void rotate(GL10 gl) {
		q.glRotate(gl);
	}
	@Override
	 public void transform() {
		 // Each rule leads to a kind that no rule matches, so later calls change nothing more even
		 // though transform_time stays set.
		 if (transform_time!=0&&transform_time<ReboundRenderer.get_time()) {
			if (kind==KIND_RED2) {
				 // transform to green
				kind=KIND_GREEN;
				 texture_index=ReboundRenderer.textures[ReboundRenderer.TEX_GREEN];
			 }else
			 if (kind==KIND_BLACK) {
				 // transform to red
				 kind=KIND_RED;
				 texture_index=ReboundRenderer.textures[ReboundRenderer.TEX_RED];
			 }else
			 if (kind==KIND_BLACK2) {
				 // transform to green
				 kind=KIND_GREEN;
				 texture_index=ReboundRenderer.textures[ReboundRenderer.TEX_GREEN];
			 }
		 }
	}
	@Override
	public float world_collide(float maxtime,Planes p) {
		float time=maxtime;
		Vector3 temp=Vector3.alloc();
		Vector3.scale(temp, direction, velocity*maxtime);
		
		
		// test_id is a static counter, so each call passes a new id.
		p.testInsertion(result, position, temp, radius,test_id++);
		if (result.intersection) {
			ReboundRenderer.resp.set(this, result.p);
			 // result.dist is the fraction of the move covered before contact, so the time shrinks
			 // in proportion. Without a hit, maxtime comes back unchanged.
			 time=maxtime*result.dist;
		}
		Vector3.free();
		return time;
	}
	
	static int test_id=0;
	@Override
	public float ball_collide(float maxtime,BallObj other) {
		float mintime=maxtime;

		Vector3 m1=Vector3.alloc();// mine
		Vector3 m2=Vector3.alloc();// theirs
		Vector3 m3=Vector3.alloc();// diff
		Vector3.scale(m1, direction, velocity*maxtime);
		Vector3.scale(m2, other.direction, other.velocity*maxtime);

		// m1 becomes the relative motion, treating the other ball as still.
		Vector3.subtract(m1, m1, m2);
		
		// too small a movement
		float temp_len=Vector3.length(m1);
		float sumr=radius+other.radius;
		Vector3.subtract(m3, other.position,position);
		
		float dist=Vector3.length(m3);
		// dist is the gap between the surfaces; it is negative when the balls already overlap.
		dist-=sumr;

		if (temp_len<dist) { 
			Vector3.free();
			Vector3.free();
			Vector3.free();
			return mintime;
		}
		Vector3.normalize(m2, m1);

		// Theirs moves away from mine...
		float dot=Vector3.dot_product(m3, m2);
		if (dot<=0) {
			Vector3.free();
			Vector3.free();
			Vector3.free();
			return mintime;
		}
		
		// closest approach
		temp_len=Vector3.length(m3);
		// f is the squared distance from the other centre to the path; contact needs it to be
		// below the squared sum of the radii.
		float f=temp_len*temp_len-dot*dot;
		float e=(sumr)*(sumr);
		
		// will pass by each other
		if (f>=e) {
			Vector3.free();
			Vector3.free();
			Vector3.free();
			return mintime;
		}
	
		double m_dist=Math.sqrt(e-f);
		// Distance along the path to first contact. For example, with radii of 0.1 each, the other
		// ball 0.5 ahead and a relative move of 0.4 straight at it: dot is 0.5, f is 0, m_dist is
		// 0.2 and edist is 0.3. That gives tp of 0.75, so 0.75*maxtime is returned.
		float edist=dot-(float)m_dist;
		temp_len=Vector3.length(m1);
		if (temp_len<edist) {
			Vector3.free();
			Vector3.free();
			Vector3.free();
			return mintime;
		}
		float tp=edist/temp_len;
		mintime*=tp;
		
		// Only reached when contact falls within maxtime; each earlier return leaves resp
		// untouched.
		ReboundRenderer.resp.set(this,other);
		
		Vector3.free();
		Vector3.free();
		Vector3.free();
		return mintime;
	}
	
}
