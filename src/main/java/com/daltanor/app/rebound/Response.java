/*
 * Holds one pending collision and applies it later. set records either a ball pair or a ball and a
 * plane; do_response resolves it with a time step and clears it back to type 0. A plane hit
 * reflects the ball's direction with factor 0.75. A ball pair exchanges motion along the line
 * between the centres as equal masses and keeps the pair's total speed. It then updates ball
 * kinds, the score and sounds through ReboundRenderer's statics.
 */
package com.daltanor.app.rebound;

public class Response {
   public class Action {
	   /**
	    * 0 means nothing is pending, 1 a ball pair, 2 a ball and a plane.
	    */
	   int type;
	   BallObj ball1;
	   BallObj ball2;
	   Plane plane;
	   
       public Action() {
    	   type = 0;
       }
   }
	   
	Action action = new Action();
	
	public Response() {
		action.type = 0;
	}
	
	/**
	 * Only one collision is held, so a later set before do_response replaces the pending one.
	 */
	public void set(BallObj ball1, BallObj ball2) {
		action.type = 1;
		action.ball1 = ball1;
		action.ball2 = ball2;
	}
	public void set(BallObj ball, Plane plane) {
		action.type = 2;
		action.ball1 = ball;
		action.plane = plane;
	}
	
	/**
	 * dt must be non-zero for a ball pair, since the new speeds are lengths divided by dt.
	 */
	public void do_response(float dt) {
		if (action.type == 2) {
	        Vector3.reflect(action.ball1.direction, action.ball1.direction, action.plane.normal, 0.75f);
	        action.type = 0;
	     } else if (action.type == 1) {
	    	// reverse motion of balls
	         Vector3.scale(action.ball1.direction, action.ball1.direction, -1);
				Vector3.scale(action.ball2.direction, action.ball2.direction, -1);
				
	    	// Each of these four allocs is matched by one Vector3.free at the end; the counts must
	    	// stay equal.
	    	Vector3 collision_axis = Vector3.alloc();
	    	Vector3 v1 = Vector3.alloc();
	    	Vector3 v2 = Vector3.alloc();
	    	Vector3 temp = Vector3.alloc();
	    	
	        Vector3.subtract(collision_axis, action.ball1.position, action.ball2.position);
	        Vector3.normalize(collision_axis, collision_axis);
	        
	        Vector3.scale(v1, action.ball1.direction, action.ball1.velocity*dt);
			Vector3.scale(v2, action.ball2.direction, action.ball2.velocity*dt);
			
	        float a1 = Vector3.dot_product(v1, collision_axis);
	        float a2 = Vector3.dot_product(v2, collision_axis);
	        
	        // With both masses 1 the impulse is 2(a1 − a2)/2 = a1 − a2. For example, a1 = 3 and a2
	        // = −1 move 4 units along the axis from ball2 to ball1.
	        float optimizedP = (2.0f*(a1 - a2)) / (1.0f + 1.0f); 
	        
	        Vector3.scale(temp, collision_axis, optimizedP);
	        
	        Vector3.subtract(v2, v2, temp);
	        Vector3.add(v1, v1, temp);
	        
	        float vel1 = Vector3.length(v1)/dt;
	        Vector3.normalize(action.ball1.direction, v1);
	        
	        float vel2 = Vector3.length(v2)/dt;
	        Vector3.normalize(action.ball2.direction, v2);
	        
	        // Scales both new speeds so their sum equals the sum before the hit. Example: old
	        // speeds 2 and 2 with new 3 and 5 give scale 2, so the speeds become 1.5 and 2.5.
	        float scale = (vel1 + vel2)/(action.ball1.velocity+action.ball2.velocity);
	        
	        action.ball1.velocity = (vel1/scale);
	        action.ball2.velocity = (vel2/scale);
	        action.type = 0;
	        // score ball
	        // ball 1
	        
	        boolean sound_played = false;
	        // A game ball turns a green ball into a game ball and starts its score timer. Meeting a
	        // red or red2 ball turns the game ball into red2 and adds the milliseconds since its
	        // score_time divided by 10 to the score. For example, 2500 ms adds 250.
	        if (action.ball1.kind == BallObj.KIND_GAME) {
	        	if (action.ball2.kind == BallObj.KIND_GREEN) {
	                ReboundRenderer.play_pop();
				    sound_played = true;
	        		action.ball2.kind = BallObj.KIND_GAME;
	        		action.ball2.texture_index = ReboundRenderer.textures[ReboundRenderer.TEX_GAME];
	        		action.ball2.transform_time = 0;
	        		action.ball2.score_time = ReboundRenderer.get_time();
			} else if (action.ball2.kind == BallObj.KIND_RED || action.ball2.kind == BallObj.KIND_RED2) {
		                ReboundRenderer.play_morph();
		                sound_played = true;
		        		action.ball1.kind = BallObj.KIND_RED2;
		        		action.ball1.texture_index = ReboundRenderer.textures[ReboundRenderer.TEX_RED2];
		        		// A ball that turns red2 gets a transform_time 5000 ms ahead. Its
		        		// score_time is read once more to credit the points.
		        		action.ball1.transform_time = ReboundRenderer.get_time() + 5*1000;
		    	             ReboundRenderer.score = ReboundRenderer.score + (int) ((ReboundRenderer.get_time()-action.ball1.score_time)/10); 
			}
	        } else if (action.ball1.kind == BallObj.KIND_GREEN) {
	        	if (action.ball2.kind == BallObj.KIND_GAME) {
	                ReboundRenderer.play_pop();
	        		sound_played = true;
	        		action.ball1.kind = BallObj.KIND_GAME;
	        		action.ball1.texture_index = ReboundRenderer.textures[ReboundRenderer.TEX_GAME];
	        		action.ball1.transform_time = 0;
	        		action.ball1.score_time = ReboundRenderer.get_time();
	        	}  
	        } else if (action.ball1.kind == BallObj.KIND_RED || action.ball1.kind == BallObj.KIND_RED2) {
	        	if (action.ball2.kind == BallObj.KIND_GAME) {
	                ReboundRenderer.play_morph();
	                sound_played = true;
	        		action.ball2.kind = BallObj.KIND_RED2;
	        		action.ball2.texture_index = ReboundRenderer.textures[ReboundRenderer.TEX_RED2];
	        		action.ball2.transform_time = ReboundRenderer.get_time() + 5*1000;
	    	        ReboundRenderer.score = ReboundRenderer.score + (int) ((ReboundRenderer.get_time()-action.ball2.score_time)/10); 
	        	}
	        }
	        
	        // The knock sound plays only when no pop or morph played and ball1 is not a game ball.
	        if (!sound_played) {
	        	if (action.ball1.kind != BallObj.KIND_GAME) ReboundRenderer.play_knock();
	        }
	        
	        // Returns the four scratch vectors taken at the start of this branch.
	        Vector3.free();
	        Vector3.free();
	        Vector3.free();
	        Vector3.free();
	     }
	}
         
      
   }
